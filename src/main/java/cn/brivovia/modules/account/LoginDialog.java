/*
 * Declares no members, and its private constructor leaves no way to create one.
 */
package cn.brivovia.modules.account;

/**
 * The sign-in dialog of the account service. The sign-in stand-in (AccountController) signs in
 * without one, so nothing creates it.
 */
public final class LoginDialog {

    private LoginDialog() {
    }
}
