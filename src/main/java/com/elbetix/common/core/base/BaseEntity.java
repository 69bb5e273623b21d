/*
 * Audit and soft-delete columns shared by the domain entities. The deleted flag is a MyBatis-Plus
 * logical-delete column, so removes set it rather than dropping rows.
 */
package com.elbetix.common.core.base;

import com.baomidou.mybatisplus.annotation.TableLogic;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class BaseEntity implements Serializable {

    private Long creatorId;

    private Date createTime;

    private Long updaterId;

    private Date updateTime;

    @TableLogic
    private Boolean deleted;

    /**
     * Sets both ids to 0 and both times to one shared instant.
     */
    public void initBaseEntity() {
        Date now = new Date();
        creatorId = 0L;
        createTime = now;
        updaterId = 0L;
        updateTime = now;
        deleted = false;
    }
}
