/*
 * JSON reply of the user-list call, mapped by JSONUtil.toBean from snake_case keys onto same-named
 * fields.
 */
package com.elbetix.domain.qywx.api.response;

import java.util.List;

import lombok.Data;

@Data
public class UserListResponse {

    private Integer errcode;

    private String errmsg;

    private List<UserInfo> userlist;

    /**
     * Per-user record; the field names must keep the reply's snake_case spelling or their values
     * stay null.
     */
    @Data
    public static class UserInfo {

        private String userid;

        private String open_userid;

        private String name;

        /**
         * List-valued fields such as department, order and is_leader_in_dept arrive as JSON
         * arrays.
         */
        private List<Long> department;

        private List<Integer> order;

        private String position;

        private String mobile;

        private String gender;

        private String email;

        private String biz_mail;

        private List<Integer> is_leader_in_dept;

        private List<String> direct_leader;

        private String avatar;

        private String thumb_avatar;

        private String telephone;

        private String alias;

        private String address;

        private Long main_department;

        private Integer status;

        private String qr_code;

        private String external_position;
    }
}
