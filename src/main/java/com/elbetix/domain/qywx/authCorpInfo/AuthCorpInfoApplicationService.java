/*
 * Keeps per-corp authorization details for each app: paged listing, create, update and batch
 * delete go straight to MyBatis-Plus, and getByAppid lists every corp record for one app. Each
 * stored row holds the permanent code and corp fields that the access-token fetch needs.
 */
package com.elbetix.domain.qywx.authCorpInfo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.authCorpInfo.command.AddAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.command.UpdateAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoService;
import com.elbetix.domain.qywx.authCorpInfo.dto.QyAuthCorpInfoDTO;
import com.elbetix.domain.qywx.authCorpInfo.query.SearchQyAuthCorpInfoQuery;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AuthCorpInfoApplicationService {

    private final QyAuthCorpInfoService qyAuthCorpInfoService;

    public PageDTO<QyAuthCorpInfoDTO> getAuthCorpInfoList(SearchQyAuthCorpInfoQuery<QyAuthCorpInfoEntity> query) {
        // Builds the page and conditions from the query, then converts each row to a DTO and keeps
        // the total for paging.
        Page<QyAuthCorpInfoEntity> page = qyAuthCorpInfoService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(QyAuthCorpInfoDTO::new).collect(Collectors.toList()));
    }

    public void addAuthCorpInfo(AddAuthCorpInfoCommand command) {
        qyAuthCorpInfoService.save(command);
    }

    public void updateAuthCorpInfo(UpdateAuthCorpInfoCommand command) {
        // updateById picks the row by the command's id; null fields are left unchanged under the
        // default MyBatis-Plus strategy.
        qyAuthCorpInfoService.updateById(command);
    }

    public void deleteAuthCorpInfo(BulkOperationCommand<Integer> command) {
        qyAuthCorpInfoService.removeByIds(command.getIds());
    }

    /**
     * No paging and no corp filter: returns every row for the appid, or an empty list when none
     * match.
     */
    public List<QyAuthCorpInfoEntity> getByAppid(String appid) {
        return qyAuthCorpInfoService.lambdaQuery().eq(QyAuthCorpInfoEntity::getAppid, appid).list();
    }
}
