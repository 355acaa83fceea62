package com.seltato.jysx.entitys;

import java.util.List;

/**
 * Request body of user/opinionFeedback (Gson writes the fields): text, type and image keys.
 */
public class FeedbackEntity {
    private String content;
    private int type;
    private List<String> url;

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
