/*
 * Callback contract for the installed-package check; results arrive as a list of package names.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import java.util.ArrayList;

/**
 * Told when the installed packages have been checked with the server: the names of those the
 * server does not know as games of the catalogue.
 */
public interface IInstalledGameRequestPkgListener {
    void onComplete(ArrayList<String> packageNames);
}
