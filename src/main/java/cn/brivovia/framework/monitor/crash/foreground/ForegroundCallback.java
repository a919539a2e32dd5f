/*
 * Declares no members; crash monitoring receives app foreground and background changes through it.
 */
package cn.brivovia.framework.monitor.crash.foreground;

import cn.brivovia.framework.adapter.AppStatusAdapter;

public interface ForegroundCallback extends AppStatusAdapter.AppStatusListener {
}
