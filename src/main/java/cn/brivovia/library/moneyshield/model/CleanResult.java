/*
 * Holds one scan's output: lists of found apps, package junk, APK files, junk files and residual
 * files, all created empty, plus a running total and a SizeCounter of per-category sizes.
 */
package cn.brivovia.library.moneyshield.model;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import cn.brivovia.library.moneyshield.util.ShieldStats;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果model
 */
public final class CleanResult {

    public List<AppInfo> appInfos;

    public List<PkgJunkInfo> pkgJunkInfos;

    public List<AppInfo> apkInfos;

    public List<JunkData.JunkFile> junkFiles;

    public List<JunkData.JunkFile> residualFiles;

    /**
     * Grows only through addTotalSize and is kept apart from counter, so it is not derived from
     * the category sizes the getters below read.
     */
    public long totalSize;

    public ShieldStats.SizeCounter counter;

    public CleanResult() {
        this.appInfos = new ArrayList<>();
        this.pkgJunkInfos = new ArrayList<>();
        this.apkInfos = new ArrayList<>();
        this.junkFiles = new ArrayList<>();
        this.residualFiles = new ArrayList<>();
        this.totalSize = 0;
        this.counter = new ShieldStats.SizeCounter();
    }

    public final void addTotalSize(long size) {
        this.totalSize += size;
    }

    /**
     * The four getters read the SizeCounter, so they show whatever was added through its add
     * methods; each starts at zero.
     */
    public final long getSystemCache() {
        return this.counter.systemCache;
    }

    public final long getAppCache() {
        return this.counter.appCache;
    }

    public final long getApkSize() {
        return this.counter.apkSize;
    }

    public final long getResidual() {
        return this.counter.residual;
    }
}
