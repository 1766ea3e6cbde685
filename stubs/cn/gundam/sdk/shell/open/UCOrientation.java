/*
 * Stand-in for UC's game SDK (no package registry serves it; a sign-in and billing service is
 * not rebuilt here): the game's screen orientation.
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT,
    LANDSCAPE
}
