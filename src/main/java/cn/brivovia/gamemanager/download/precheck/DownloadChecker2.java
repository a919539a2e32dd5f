/*
 * Runs the pre-download checks for one task as a chain of numbered steps: each step's handler
 * picks the next step and calls setStep, which re-enters dispatchStep at once, so a whole check is
 * one nested call on the calling thread. The order is network, an optional Wi-Fi prompt, file size
 * and path, storage presence, directory and file creation on the chosen storage, then free space.
 * Failed storage checks fall back to the other storage kind, and a lack of space leads to a
 * cleanup attempt. Dialog steps post a task through TaskScheduler and block on a CountDownLatch
 * until a listener releases it. Apart from thrown exceptions, a run ends in step 11, which reports
 * success, or step 12, which reports the errorCode stored last.
 */
package cn.brivovia.gamemanager.download.precheck;

import static cn.brivovia.gamemanager.download.precheck.CheckResult.DOWNLOAD_INFO_ERROR;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.EXTERNAL_DIRECTORY_UNAVAILABLE;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.EXTERNAL_FILE_UNWRITABLE;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.EXTERNAL_STORAGE_SPACE_NOT_ENOUGH;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.EXTERNAL_STORAGE_UNAVAILABLE;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.FILE_SIZE_ERROR;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.INTERNAL_DIRECTORY_UNAVAILABLE;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.INTERNAL_FILE_UNWRITABLE;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.INTERNAL_STORAGE_SPACE_NOT_ENOUGH;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.INTERNAL_STORAGE_UNAVAILABLE;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.NETWORK_UNAVAILABLE;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.OK;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.STORAGE_SPACE_NOT_ENOUGH;
import static cn.brivovia.gamemanager.download.precheck.CheckResult.STORAGE_UNAVAILABLE;

import android.app.Activity;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.dayuka.DayukaHelper;
import cn.brivovia.gamemanager.download.DownloadAssistant;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.moneyshield.service.ClearService;
import cn.brivovia.library.moneyshield.util.ShieldStats;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.FileUtil;
import cn.brivovia.library.util.StorageUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the checks before a download step by step and reports a {@link CheckResult}.
 */
public final class DownloadChecker2 {


    /**
     * Current step number. The STEP_ constants below name most values; 0 starts the check, and
     * success is reached both as the literal 11 and as STEP_DOWNLOAD.
     */
    private int step;
    /**
     * Task being checked. resolveDownloadPath may overwrite its downloadPath, and later steps
     * re-read that field to choose internal or external storage.
     */
    private DownLoadItemDataWrapper task;
    /**
     * Last result built by step 11 or 12; it stays here after it is handed to the callback.
     */
    private CheckResult result;
    /**
     * May be null, in which case the result is only stored in the result field.
     */
    private ResultCallback callback;
    /**
     * Failure code reported by step 12. Each failing branch stores it before moving on, and a
     * later branch can overwrite it, so the code delivered is the one set last.
     */
    private cn.brivovia.gamemanager.download.precheck.CheckResult errorCode;
    /**
     * Package-private so the Wi-Fi dialog listeners can set it from their callbacks; it is copied
     * into every result and never reset here.
     */
    boolean downloadConfirmed;

    /**
     * Starts at step 0, but nothing runs until startCheck is called, because dispatchStep is
     * private.
     */
    public DownloadChecker2(DownLoadItemDataWrapper task, ResultCallback resultCallback) {
        this.task = task;
        this.callback = resultCallback;
        this.step = 0;
    }

    /**
     * Dispatches the current step.
     */
    private void dispatchStep() {
        // Each case handles one step and hands control on through setStep or a helper that calls
        // it, so the stack deepens with every step until step 11 or 12 returns.
        switch (step) {
            case 0:
                startCheck();
                break;

            case 1:
                // Blocks this thread until a Wi-Fi dialog listener counts the latch down. The
                // dialog can only set downloadConfirmed; it never stops the chain.
                final CountDownLatch latch1 = new CountDownLatch(1);
                TaskScheduler.post(new WifiTipsDialogTask(this, latch1));
                try {
                    latch1.await();
                } catch (InterruptedException e) {
                    StatLogger.error(e.toString());
                } finally {
                    // Inside finally, so the environment check still runs if the wait is
                    // interrupted.
                    setStep(STEP_CHECK_ENV);
                }

                break;

            case 2:
                showStorageDialog();
                break;

            case 3:

                StatLogger.info(
                        "Download### " + task.getGameName() + " check base ok");

                StorageUtil.StoragePaths storageInfo =
                        StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
                // An allowed path is checked as internal storage and any other path as external.
                // On failure the two sides go to different fallback steps, 4 or 6.
                boolean isPathAllowed =
                        DownloadHelper.isPathAllowed(storageInfo, task.downloadPath);
                if (isPathAllowed) {
                    checkInternalStorage(storageInfo, STEP_HANDLE_NO_DATA);
                } else {
                    checkExternalStorage(storageInfo, STEP_HANDLE_NO_DATA_2);
                }
                break;
            // Fallback after a failed storage check. resolveDownloadPath re-evaluates the current
            // path and moves the task to the other storage kind.
            case STEP_HANDLE_NO_DATA:
                resolveDownloadPath();

                break;

            // Reached when the fallback storage also failed or no other path was found; steps 5
            // and 7 both end in the data package check.
            case STEP_CREATE_PREFILE:
                checkDataPackage();
                break;
            case STEP_HANDLE_NO_DATA_2:

                resolveDownloadPath();

                break;
            case STEP_CREATE_PREFILE_2:
                checkDataPackage();
                break;

            case STEP_CHECK_SPACE:
                StatLogger.info(
                        "Download### " + task.getGameName() + " check available ok, begin to check space");

                StorageUtil.StoragePaths storageInfo2 =
                        StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
                boolean isPathAllowed2 =
                        DownloadHelper.isPathAllowed(storageInfo2, task.downloadPath);
                // Storage paths are re-read here, so the space check uses the current lists. A
                // shortfall keeps the side-specific code and goes to step 9 or 10, which both run
                // handleNotEnoughSpace.
                if (!hasEnoughSpace(storageInfo2, isPathAllowed2)) {
                    errorCode = isPathAllowed2 ? INTERNAL_STORAGE_SPACE_NOT_ENOUGH
                            : EXTERNAL_STORAGE_SPACE_NOT_ENOUGH;
                    setStep(isPathAllowed2 ? STEP_HANDLE_NOT_ENOUGH_SPACE
                            : STEP_HANDLE_NOT_ENOUGH_SPACE_2);
                } else {
                    setStep(STEP_DOWNLOAD);
                }
                break;

            case STEP_HANDLE_NOT_ENOUGH_SPACE:
                handleNotEnoughSpace();
                break;

            case STEP_HANDLE_NOT_ENOUGH_SPACE_2:
                handleNotEnoughSpace();
                break;

            // Success: the result carries OK and whatever downloadConfirmed the Wi-Fi dialog left.
            case 11:
                result = new CheckResult();
                result.success = true;
                result.downloadConfirmed = downloadConfirmed;
                result.code = OK;
                if (callback != null) {
                    callback.onResult(result);
                }
                break;

            // Failure: reports the errorCode stored by the branch that led here.
            case STEP_ON_FAIL:
                result = new CheckResult();
                result.success = false;
                result.downloadConfirmed = downloadConfirmed;
                result.code = errorCode;
                if (callback != null) {
                    callback.onResult(result);
                }
                break;

            // Reached from checkDataPackage when the resolver returns 2.
            case STEP_HANDLE_NOT_ENOUGH_SPACE_3:
                handleNotEnoughSpace();
                break;

            case STEP_CHECK_ENV:// check base
                // Checked in order, so a zero file size is reported before an empty path. Each
                // toast appears after the callback has already run, because setStepWithError
                // dispatches step 12 synchronously.
                if (!DownloadHelper.hasFileSize(task)) {
                    setStepWithError(STEP_ON_FAIL, FILE_SIZE_ERROR);
                    CommonUtil.showToast(R.string.txt_file_size_is_zero);
                } else if (TextUtils.isEmpty(task.downloadPath)) {
                    setStepWithError(STEP_ON_FAIL, DOWNLOAD_INFO_ERROR);
                    CommonUtil.showToast(R.string.txt_get_download_info_error);
                } else {
                    StorageUtil.StoragePaths currentStorageInfo =
                            StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
                    // Both path lists empty means no storage at all; step 2 then shows the storage
                    // dialog and fails.
                    if (currentStorageInfo.internalPaths.size() == 0 && currentStorageInfo.externalPaths.size() == 0) {
                        setStepWithError(STEP_STORAGE_UNAVAILABLE, STORAGE_UNAVAILABLE);
                    } else {
                        setStep(STEP_CHECK_BASE);
                    }
                }
                break;

            case STEP_CHECK_NETWORK:
                // The Wi-Fi prompt is shown only when all three hold: the network is not Wi-Fi,
                // the preference is still true (its default), and DayukaHelper.isActivated() is
                // false.
                if ((NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) != NetworkType.WIFI)
                        && AppEnvironment.getInstance().getPreferences().getBoolean(
                        "is_show_wifi_tips_dialog", true)
                        && !DayukaHelper.isActivated()) {
                    setStep(STEP_SHOW_WIFI_TIPS);
                } else {
                    setStep(STEP_CHECK_ENV);
                }
                break;
            case STEP_SHOW_DIALOG:
                showStorageDialog();
                break;
            default:
                // A step number without a case ends the check with an exception instead of a
                // result.
                throw new RuntimeException("wrong status code:" + step);
        }
    }

    /**
     * Dispatches the new step before returning, so code after a setStep call runs only once the
     * rest of the chain has finished.
     */
    private void setStep(int newStatusCode) {
        this.step = newStatusCode;
        dispatchStep();
    }

    /**
     * set status code with error code
     *
     * @param statusCode
     * @param errorCode
     */
    private void setStepWithError(int statusCode, cn.brivovia.gamemanager.download.precheck.CheckResult errorCode) {
        // Stores the code before dispatching, so step 12 reports it.
        this.step = statusCode;
        this.errorCode = errorCode;
        dispatchStep();
    }

    public final void startCheck() {
        // Only a network that is fully unavailable fails here; other network types continue to the
        // Wi-Fi check at step 15.
        if (NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) == NetworkType.UNAVAILABLE) {
            setStepWithError(STEP_ON_FAIL, NETWORK_UNAVAILABLE);
            CommonUtil.showToast(R.string.txt_download_network_error);
        } else {
            setStep(STEP_CHECK_NETWORK);
        }
    }

    // blocks until the dialog is closed

    private void showStorageDialog() {
        // With no current activity no dialog can be shown, so the check fails at once with the
        // code the caller stored.
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null) {
            setStep(STEP_ON_FAIL);
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        TaskScheduler.post(new StorageDialogTask(this, activity, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            StatLogger.error(e.toString());
        } finally {
            // Both steps that lead here, 2 and 16, stored an error code first, so the run fails
            // once the dialog closes or the wait is interrupted.
            setStep(STEP_ON_FAIL);
        }

    }

    private void checkInternalStorage(StorageUtil.StoragePaths storageInfo,
                                      int nextStep) {
        // Three checks run in order, each storing its own code and jumping to nextStep on failure:
        // storage present, download directory prepared, APK file created. Only when all three pass
        // does the chain go to the space check at step 8.
        if (!DownloadHelper.hasWhitePaths(storageInfo)) {
            errorCode = INTERNAL_STORAGE_UNAVAILABLE;
            setStep(nextStep);
            return;
        }
        if (!DownloadHelper.prepareDownloadDir(task)) {
            errorCode = INTERNAL_DIRECTORY_UNAVAILABLE;
            setStep(nextStep);
            return;
        }
        if (!DownloadHelper.createApkFile(task)) {
            errorCode = INTERNAL_FILE_UNWRITABLE;
            setStep(nextStep);
            return;
        }
        setStep(STEP_CHECK_SPACE);
    }

    private void checkExternalStorage(StorageUtil.StoragePaths storageInfo,
                                      int nextStep) {
        // Same sequence as checkInternalStorage, with hasBlackPaths as the first test and the
        // external error codes.
        if (!DownloadHelper.hasBlackPaths(storageInfo)) {
            errorCode = EXTERNAL_STORAGE_UNAVAILABLE;
            setStep(nextStep);
            return;
        }
        if (!DownloadHelper.prepareDownloadDir(task)) {
            errorCode = EXTERNAL_DIRECTORY_UNAVAILABLE;
            setStep(nextStep);
            return;
        }
        if (!DownloadHelper.createApkFile(task)) {
            errorCode = EXTERNAL_FILE_UNWRITABLE;
            setStep(nextStep);
            return;
        }
        setStep(STEP_CHECK_SPACE);
    }

    /**
     * Resolve path, set task.downloadPath
     */
    private void resolveDownloadPath() {
        StorageUtil.StoragePaths storageInfo =
                StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
        // A successful re-check goes to step 8. A failed re-check, or an empty new path, goes to
        // step 7 or 5, which both run checkDataPackage; with no new path, task.downloadPath keeps
        // its old value.
        if (DownloadHelper.isPathAllowed(storageInfo, task.downloadPath)) {
            // internal path, try the external one
            String newPath =
                    StoragePathHelper.getAvailablePath(BrivoViaClientApplication.getInstance(), true);
            if (!TextUtils.isEmpty(newPath)) {
                // Set before the re-check so that later steps, which re-read task.downloadPath,
                // see the new path.
                task.downloadPath = newPath;
                checkExternalStorage(storageInfo, STEP_CREATE_PREFILE_2);
            } else {
                setStep(STEP_CREATE_PREFILE_2);
            }
        } else {
            // external path, try the internal one
            String newPath =
                    StoragePathHelper.getAvailablePath(BrivoViaClientApplication.getInstance(), false);
            if (!TextUtils.isEmpty(newPath)) {
                task.downloadPath = newPath;
                checkInternalStorage(storageInfo, STEP_CREATE_PREFILE);
            } else {
                setStep(STEP_CREATE_PREFILE);
            }
        }
    }

    /**
     * Check resolved datafile.
     */
    private void checkDataPackage() {
        // Only a task without a data package asks DownloadAssistant to resolve a path: 1 means
        // success (step 11) and 2 means not enough space (step 13). Any other result, and any task
        // that has a data package, falls through to the storage dialog with
        // INTERNAL_STORAGE_UNAVAILABLE.
        if (!task.hasDataPackage()) {
            int resolveResult = DownloadAssistant.resolveDownloadPath(
                    BrivoViaClientApplication.getInstance(), task);
            if (resolveResult == 1) {
                setStep(11);
                return;
            }
            if (resolveResult == 2) {
                // storage not enough space
                setStepWithError(STEP_HANDLE_NOT_ENOUGH_SPACE_3, INTERNAL_STORAGE_SPACE_NOT_ENOUGH);
                return;
            }
        }
        // storage unavailable
        setStepWithError(STEP_SHOW_DIALOG, INTERNAL_STORAGE_UNAVAILABLE);
    }

    private boolean hasEnoughSpace(StorageUtil.StoragePaths storageInfo,
                                   boolean isPathAllowed) {
        // When neither storage list has entries, the app's own files directory is checked instead.
        if (storageInfo.internalPaths.isEmpty() && storageInfo.externalPaths.isEmpty()) {
            // private
            return FileUtil.hasEnoughSpace(BrivoViaClientApplication.getInstance()
                    .getFilesDir().getAbsolutePath(), (long) (1.0 * task.getFileSize()));
        } else if (isPathAllowed) {
            // An empty list on the chosen side counts as enough space; otherwise only the first
            // path is checked. The full file size is passed with a factor of 1.0, so a 500 MB file
            // asks FileUtil for 500 MB there.
            return (storageInfo.internalPaths.isEmpty() || FileUtil.hasEnoughSpace(
                    storageInfo.internalPaths.get(0), (long) (1.0 * task.getFileSize())));
        } else {
            return (storageInfo.externalPaths.isEmpty() || FileUtil.hasEnoughSpace(
                    storageInfo.externalPaths.get(0), (long) (1.0 * task.getFileSize())));
        }
    }

    private void handleNotEnoughSpace() {
        StatLogger.info(
                "Download### " + task.getGameName() + " has not enough space");

        // Records the event and starts a cleanup through ClearService, then measures again; if the
        // space now suffices, the check succeeds at step 11.
        StatAggregator.getInstance().recordTwoFields("download_check", "ljql");
        ClearService.startClear(ClearService.ACTION_CLEAR,
                BrivoViaClientApplication.getInstance(), "download_check");

        StorageUtil.StoragePaths storageInfo =
                StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
        boolean isPathAllowed =
                DownloadHelper.isPathAllowed(storageInfo, task.downloadPath);
        boolean hasEnoughSpace = hasEnoughSpace(storageInfo, isPathAllowed);

        if (hasEnoughSpace) {
            setStep(11);
        } else {
            StorageUtil.StoragePaths storageInfo2 =
                    StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
            String path;
            if (DownloadHelper.isPathAllowed(storageInfo2, task.downloadPath)) {
                path = storageInfo2.internalPaths.get(0);
            } else {
                path = storageInfo2.externalPaths.get(0);
            }
            // Converts bytes to MiB with two divisions by 1024; for example, 209715200 bytes gives
            // 200.0.
            float freeSize = 1f * StorageUtil.getAvailableSize(path) / 1024 / 1024;
            float totalSize = 1f * StorageUtil.getTotalSize(path) / 1024 / 1024;
            float fileSize = 1f * task.getFileSize() / 1024 / 1024;

            ShieldStats.reportDownloadCheckError(totalSize, freeSize, fileSize, task.getGameId(), path);
            Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
            if (activity == null) {
                setStepWithError(STEP_ON_FAIL, STORAGE_SPACE_NOT_ENOUGH);
            } else {
                final CountDownLatch latch = new CountDownLatch(1);
                // The dialog receives the free size and the file size in MiB, in that order.
                TaskScheduler.post(new NoSpaceDialogTask(this, new float[]{freeSize, fileSize}, activity, latch));
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    StatLogger.error(e.toString());
                } finally {
                    // The check fails after the dialog, and STORAGE_SPACE_NOT_ENOUGH replaces the
                    // side-specific code stored at step 8 or 13.
                    setStepWithError(STEP_ON_FAIL, STORAGE_SPACE_NOT_ENOUGH);
                }
            }
        }
    }

    /**
     * Step numbers for dispatchStep. Steps 4 and 6, 5 and 7, and 9, 10 and 13 run the same
     * handlers and differ only in the route that leads to them.
     */
    private static final int STEP_SHOW_WIFI_TIPS = 1;
    private static final int STEP_STORAGE_UNAVAILABLE = 2;
    private static final int STEP_CHECK_BASE = 3;
    private static final int STEP_HANDLE_NO_DATA = 4;
    private static final int STEP_CREATE_PREFILE = 5;
    private static final int STEP_HANDLE_NO_DATA_2 = 6;
    private static final int STEP_CREATE_PREFILE_2 = 7;
    private static final int STEP_CHECK_SPACE = 8;
    private static final int STEP_HANDLE_NOT_ENOUGH_SPACE = 9;
    private static final int STEP_HANDLE_NOT_ENOUGH_SPACE_2 = 10;
    private static final int STEP_DOWNLOAD = 11;
    private static final int STEP_ON_FAIL = 12;
    private static final int STEP_HANDLE_NOT_ENOUGH_SPACE_3 = 13;
    private static final int STEP_CHECK_ENV = 14;
    private static final int STEP_CHECK_NETWORK = 15;
    private static final int STEP_SHOW_DIALOG = 16;

    /**
     * Invoked from step 11 or 12 on the thread that ran the check.
     */
    public interface ResultCallback {
        void onResult(CheckResult result);
    }

    /**
     * Inside DownloadChecker2 the simple name CheckResult means this nested class, so the code
     * field names the package-level CheckResult type in full.
     */
    public static final class CheckResult {
        /**
         * Whether the download may start.
         */
        public boolean success;

        /**
         * Set by the wifi tips dialog.
         */
        public boolean downloadConfirmed;
        /**
         * Result code, {@code OK} when {@code success} is true.
         */
        public cn.brivovia.gamemanager.download.precheck.CheckResult code;
    }
}
