/*
 * JSON reply of the get-auth-info call, mapped by JSONUtil.toBean from snake_case keys onto
 * same-named fields.
 */
package com.elbetix.domain.qywx.api.response;

import java.util.List;

import lombok.Data;

@Data
public class GetAuthInfoResult {

    private Integer errcode;

    private String errmsg;

    /**
     * Corp details; numeric fields here arrive as Integer or Long, while QyAuthCorpInfoEntity
     * stores them as text.
     */
    private AuthCorpInfo auth_corp_info;

    private AuthInfo auth_info;

    @Data
    public static class AuthCorpInfo {

        private String corpid;

        private String corp_type;

        private String corp_square_logo_url;

        private Integer corp_user_max;

        private String corp_full_name;

        private Integer subject_type;

        private Long verified_end_time;

        private String corp_scale;

        private String corp_industry;

        private String corp_sub_industry;
    }

    @Data
    public static class AuthInfo {

        /**
         * A list of agents; each Agent holds an agentid and a name.
         */
        private List<Agent> agent;
    }

    @Data
    public static class Agent {

        private Integer agentid;

        private String name;
    }
}
