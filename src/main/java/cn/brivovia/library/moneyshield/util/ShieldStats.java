/*
 * Builds and sends the clean feature's stat events. Each report method creates a named StatEvent,
 * puts every value in as a string and reports it under "ctDownload". SizeCounter adds up the byte
 * size of each cleaned category during one scan; CleanResult exposes those sums, and
 * reportCleanElement takes the same four categories.
 */
package cn.brivovia.library.moneyshield.util;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.util.CommonUtil;

/**
 * 清理流量统计
 *
 */
public final class ShieldStats {

    /**
     * 执行清理完成 < timeConsume 耗时>
     *
     * @param cleanBefore 清理前大小
     * @param cleanAfter 清理后大小
     * @param total 总功能
     * @param select 总选中
     * @param cleanSuccess 清理成功
     * @param from 入口来源
     * @param timeConsume 耗时
     * @param scanType 清理标识
     */

    public static void reportClean(long cleanBefore, long cleanAfter, long total, long select, long cleanSuccess, String from, long timeConsume, int scanType) {
        StatEvent event = StatEvent.create("act_clean");
        event.put("cleanBefore", String.valueOf(cleanBefore));
        event.put("cleanAfter", String.valueOf(cleanAfter));
        event.put("total", String.valueOf(total));
        // The amount cleaned is sent under the key "rubbishSize", not "cleanSuccess", so anyone
        // reading the data must look for that name.
        event.put("rubbishSize", String.valueOf(cleanSuccess));
        event.put("select", String.valueOf(select));
        event.put("from", from);
        event.put("timeConsume", String.valueOf(timeConsume));
        // scanType is sent as its decimal text, like every other numeric field in this event.
        event.put("scanType", String.valueOf(scanType));
        StatReporter.report("ctDownload", event);
    }

    /**
     * 各分类文件清理大小
     *
     * @param systemCache 系统缓存
     * @param appCache 应用缓存
     * @param apkSize  应用安装包
     * @param residual 空文件夹
     */
    public static void reportCleanElement(long systemCache, long appCache, long apkSize, long residual, String from) {
        StatEvent event = StatEvent.create("act_clean_element");
        event.put("systemCache", String.valueOf(systemCache));
        event.put("appCache", String.valueOf(appCache));
        event.put("apkSize", String.valueOf(apkSize));
        event.put("residual", String.valueOf(residual));
        event.put("from", from);
        StatReporter.report("ctDownload", event);
    }

    /**
     * 下载游戏前空间不足
     */
    public static void reportDownloadCheckError(float totalSize, float systemAvailSize, float fileSize, int gameId, String path) {
        StatEvent event = StatEvent.create("act_307_download_check_error");
        // The three sizes go through CommonUtil.decimalFormat, so their text follows that shared
        // format rather than String.valueOf as in the other reports.
        event.put("avail", CommonUtil.decimalFormat.format(systemAvailSize));
        event.put("fileTotal", CommonUtil.decimalFormat.format(fileSize));
        event.put("total", CommonUtil.decimalFormat.format(totalSize));
        event.put("gameId", String.valueOf(gameId));
        // The path is put in as given, unlike the numeric fields, which are converted first.
        event.put("path", path);
        StatReporter.report("ctDownload", event);
    }

    /**
     * 每次扫描清理大小统计对象
     *
     */
    public final static class SizeCounter {

        /**
         * 系统缓存
         */
        public long systemCache = 0;
        /**
         * 应用缓存
         */
        public long appCache = 0;

        /**
         * 应用安装包
         */
        public long apkSize = 0;
        /**
         * 空文件夹
         */
        public long residual = 0;

        /**
         * Each add method only adds to its running sum, and the class has no reset, so each scan
         * needs a fresh SizeCounter; CleanResult creates one per instance.
         */
        public final void addSystemCache(long systemCache) {
            this.systemCache += systemCache;
        }

        public final void addAppCache(long appCache) {
            this.appCache += appCache;
        }

        public final void addApkSize(long apkSize) {
            this.apkSize += apkSize;
        }

        public final void addResidual(long residual) {
            this.residual += residual;
        }
    }
}
