/*
 * Stand-in for UC's game SDK (no package registry serves it; a sign-in and billing service is
 * not rebuilt here): the game's init parameters.
 */
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private int mGameId;
    private UCOrientation mOrientation;

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        mOrientation = orientation;
    }
}
