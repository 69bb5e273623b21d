/*
 * One article of a news message; fields become JSON keys unchanged when sendNewsMessage serializes
 * the list.
 */
package com.elbetix.domain.qywx.api.response;

import lombok.Data;

@Data
public class NewsArticle {

    private String title;

    private String description;

    private String url;

    private String picurl;
}
