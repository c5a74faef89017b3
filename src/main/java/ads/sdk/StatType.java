package ads.sdk;

/**
 * 统计类型
 */
public enum StatType {
    // 取消收藏
    UMFAVOR,
    // 收藏
    FAVOR,//mNFavor
    // 应用
    APPLY,//mNApply
    // 下载视频文件
    DOWNLOAD,//mNDownload
    // 设置静音
    DISABLESOUND,//mNDisableSound
    // 取消静音
    ENABLESOUND,
    // 静音
    MUTE,//mNMute
    // 观看视频进度
    WATCHPROCESS;//mNWatch0 mNWatch25 mNWatch50  mNWatch100
}
