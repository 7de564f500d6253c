package datamaster.easybook.a23taxishartlepool;

/**
 * 自动生成的常量文件
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "datamaster.easybook.a23taxishartlepool";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.9";
    public static final int VERSION_CODE = 360;
}
