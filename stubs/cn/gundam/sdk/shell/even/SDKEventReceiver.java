/*
 * Stand-in for UC's game SDK (no package registry serves it; a sign-in and billing service is
 * not rebuilt here): a receiver whose @Subscribe methods get the SDK's events.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
