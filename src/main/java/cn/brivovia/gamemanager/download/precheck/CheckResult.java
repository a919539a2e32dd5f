/*
 * Lists every outcome the download and resume checks can report, from success through network,
 * storage, file and version problems. Callers such as ResumeCheckCallback switch over it, and
 * since the ordinal is what gets reported, inserting or reordering constants would change the
 * recorded values.
 */
package cn.brivovia.gamemanager.download.precheck;

/**
 * The outcome of the checks before a download or a resume. The ordinal is reported in the
 * download statistics, so new constants go at the end.
 */
public enum CheckResult {
    OK,
    NETWORK_UNAVAILABLE,
    NETWORK_NOT_WIFI,
    FILE_SIZE_ERROR,
    DOWNLOAD_INFO_ERROR,
    STORAGE_UNAVAILABLE,
    STORAGE_SPACE_NOT_ENOUGH,
    INTERNAL_STORAGE_UNAVAILABLE,
    INTERNAL_DIRECTORY_UNAVAILABLE,
    INTERNAL_FILE_UNWRITABLE,
    INTERNAL_STORAGE_SPACE_NOT_ENOUGH,
    EXTERNAL_STORAGE_UNAVAILABLE,
    EXTERNAL_DIRECTORY_UNAVAILABLE,
    EXTERNAL_FILE_UNWRITABLE,
    EXTERNAL_STORAGE_SPACE_NOT_ENOUGH,
    VERSION_NOT_MATCH,
    FILE_NOT_FOUND
}
