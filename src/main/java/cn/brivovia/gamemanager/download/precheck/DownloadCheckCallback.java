package cn.brivovia.gamemanager.download.precheck;

/**
 * 校验回调
 */
public interface DownloadCheckCallback {
    // 网络不可用、无网络、磁盘空间不足
    public void onCheckResult(CheckResult result);
}
