/*
 * Constants holding relative HTTP endpoint paths, grouped by service prefix: answer endpoints
 * under one service and user-topic endpoints (list, publish, tab names, details, comment, follow,
 * like or unlike) under another. Each value is a path without host, so a caller joins it to a base
 * URL.
 */
package unnamed;

public interface ApiPaths {

    /**
     * Answer index endpoint under the tool-step service prefix.
     */
    String ANSWER_INDEX = "tool-step-service/api/answer/indexAnswer";

    /**
     * 获取话题列表
     */
    String TOPIC_LIST = "currency-service-api/api/userTopic/getTopicList";

    /**
     * Answer list endpoint, sharing the same service prefix as the answer index path.
     */
    String ANSWER_LIST = "tool-step-service/api/answer/selectlist";

    /**
     * 发布话题
     */
    String PUB_TOPIC= "currency-service-api/api/userTopic/pubTopic";

    /**
     * 获取tab列表
     */
    String TOPIC_TAB_NAME = "currency-service-api/api/userTopic/getTabName";

    /**
     * 获取内容详情
     */
    String TOPIC_DETAILS = "currency-service-api/api/userTopic/topicDetails";

    /**
     * 评论问题
     */
    String COMMENT_TOPIC = "currency-service-api/api/userTopic/commentTopic";

    /**
     * 关注问题
     */
    String FOLLOW_TOPIC = "currency-service-api/api/userTopic/follow";

    /**
     * 点赞or踩
     */
    String LIKE_OR_UNLIKE_TOPIC = "currency-service-api/api/userTopic/likeOrUnlike";


}
