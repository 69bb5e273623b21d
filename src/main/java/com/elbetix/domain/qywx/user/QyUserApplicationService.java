/*
 * Serves qy_user rows to callers: a paged search mapped to DTOs, a single-row detail, add, update,
 * bulk delete, a full list, a lookup by userid, and a balance total. The add and update commands
 * extend QyUserEntity, so they reach QyUserService unchanged. The balance total is built as a
 * hand-written SELECT expression, and its single value is wrapped in QyUserStatsDTO.
 */
package com.elbetix.domain.qywx.user;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.user.command.AddQyUserCommand;
import com.elbetix.domain.qywx.user.command.UpdateQyUserCommand;
import com.elbetix.domain.qywx.user.db.QyUserEntity;
import com.elbetix.domain.qywx.user.db.QyUserService;
import com.elbetix.domain.qywx.user.dto.QyUserDTO;
import com.elbetix.domain.qywx.user.dto.QyUserStatsDTO;
import com.elbetix.domain.qywx.user.query.SearchQyUserQuery;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class QyUserApplicationService {

    private final QyUserService qyUserService;

    /**
     * Pages qy_user with the query's optional corpid equality and name substring filters, then
     * maps each row to QyUserDTO. The total counts every match.
     */
    public PageDTO<QyUserDTO> getUserList(SearchQyUserQuery<QyUserEntity> query) {
        Page<QyUserEntity> page = qyUserService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(QyUserDTO::new).collect(Collectors.toList()));
    }

    /**
     * Loads by primary key and copies the row into a DTO.
     */
    public QyUserDTO getQyUserDetail(Long id) {
        return new QyUserDTO(qyUserService.getById(id));
    }

    public void addUser(AddQyUserCommand command) {
        qyUserService.save(command);
    }

    /**
     * Updates by the command's id. With MyBatis-Plus's default strategy, null fields keep their
     * stored values.
     */
    public void updateUser(UpdateQyUserCommand command) {
        qyUserService.updateById(command);
    }

    /**
     * Deletes every row whose id appears in the command's id list.
     */
    public void deleteUser(BulkOperationCommand<Integer> command) {
        qyUserService.removeByIds(command.getIds());
    }

    /**
     * Returns every qy_user row with no filter or paging.
     */
    public List<QyUserEntity> selectAll() {
        return qyUserService.list();
    }

    /**
     * Matches userid across every corpid, so it can return several rows, or an empty list when
     * none match.
     */
    public List<QyUserEntity> getUserByUserId(String userid) {
        return qyUserService.lambdaQuery().eq(QyUserEntity::getUserid, userid).list();
    }

    /**
     * Sums balance over qy_user, limited to one corpid only when corpid is non-blank. IFNULL makes
     * the sum 0 instead of null when nothing matches, such as for an unknown corpid.
     */
    public QyUserStatsDTO selectTotalBalance(String corpid) {
        QueryWrapper<QyUserEntity> wrapper = new QueryWrapper<QyUserEntity>().select("IFNULL(SUM(balance), 0)")
                .eq(StringUtils.isNotBlank(corpid), "corpid", corpid);
        // getObj reads the first column of the first row, and the cast treats it as BigDecimal.
        // For example, balances 10.50 and 4.50 give a totalBalance of 15.00.
        return new QyUserStatsDTO(qyUserService.getObj(wrapper, BigDecimal.class::cast));
    }
}
