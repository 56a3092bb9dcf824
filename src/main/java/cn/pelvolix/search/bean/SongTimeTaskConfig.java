package cn.pelvolix.search.bean;

/** One timed scene from the module's configuration: its picture, where it leads and when it comes up. */
public class SongTimeTaskConfig {
    private final String imageUrl;
    private final String jumpConfig;
    private final String timedPullbackTime;

    public SongTimeTaskConfig(String imageUrl, String jumpConfig, String timedPullbackTime) {
        this.imageUrl = imageUrl;
        this.jumpConfig = jumpConfig;
        this.timedPullbackTime = timedPullbackTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpConfig() {
        return jumpConfig;
    }

    public String getTimedPullbackTime() {
        return timedPullbackTime;
    }
}
