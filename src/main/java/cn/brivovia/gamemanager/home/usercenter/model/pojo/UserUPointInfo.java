/*
 * Holds the U-point balance as the server's string, kept as text and never converted to a number.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

/**
 * The user's U-point balance, as the server writes it ("0" when there is none).
 */
public class UserUPointInfo {

    public String uPoint;

    public UserUPointInfo(String uPoint) {
        this.uPoint = uPoint;
    }
}
