/*
 * Keeps Enterprise WeChat corp access tokens: paged listing, plain CRUD, a lookup of the newest
 * token, and fetching a new one. getAccessToken reads the suite token through
 * TemplateApplicationService and exchanges it, along with the corp's permanent code, through
 * QywxApiUtil.getCorpToken. It then inserts the reply as a new row and never updates an old one.
 * Rows therefore pile up per app and corp, and getByAppid picks the highest id to return the
 * latest.
 */
package com.elbetix.domain.qywx.accessToken;

import cn.hutool.json.JSONObject;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.accessToken.command.AddAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.command.UpdateAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenService;
import com.elbetix.domain.qywx.accessToken.dto.QyAccessTokenDTO;
import com.elbetix.domain.qywx.accessToken.query.SearchQyAccessTokenQuery;
import com.elbetix.domain.qywx.api.QywxApiUtil;
import com.elbetix.domain.qywx.template.TemplateApplicationService;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class AccessTokenApplicationService {

    private final QyAccessTokenService qyAccessTokenService;

    private final TemplateApplicationService templateApplicationService;

    public PageDTO<QyAccessTokenDTO> getAccessTokenList(SearchQyAccessTokenQuery<QyAccessTokenEntity> query) {
        // Turns the query into a page request plus WHERE conditions, then maps each entity to a
        // DTO while keeping the total for paging.
        Page<QyAccessTokenEntity> page = qyAccessTokenService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(QyAccessTokenDTO::new).collect(Collectors.toList()));
    }

    public void addAccessToken(AddAccessTokenCommand command) {
        qyAccessTokenService.save(command);
    }

    public void updateAccessToken(UpdateAccessTokenCommand command) {
        qyAccessTokenService.updateById(command);
    }

    public void deleteAccessToken(BulkOperationCommand<Integer> command) {
        qyAccessTokenService.removeByIds(command.getIds());
    }

    /**
     * Matches both appid and corpid, and descending id with LIMIT 1 returns the most recently
     * inserted token. Returns null when no row matches.
     */
    public QyAccessTokenEntity getByAppid(String appid, String corpid) {
        return qyAccessTokenService.lambdaQuery().eq(QyAccessTokenEntity::getAppid, appid).eq(QyAccessTokenEntity::getCorpid, corpid)
                .orderByDesc(QyAccessTokenEntity::getId).last("LIMIT 1").one();
    }

    public void getAccessToken(String corpid, String permanentCode, String appid) {
        // Needs a template record for this appid carrying a current suite token before the corp
        // token can be requested.
        String suiteAccessToken = templateApplicationService.getByAppid(appid).getSuiteAccessToken();
        JSONObject result = QywxApiUtil.getCorpToken(suiteAccessToken, corpid, permanentCode);
        // A missing errcode counts as success. On a nonzero code the method only logs and returns,
        // and nothing is stored.
        if (result.getInt("errcode", 0) != 0) {
            log.error("getCorpToken failed for {}: {}", corpid, result);
            return;
        }
        AddAccessTokenCommand command = new AddAccessTokenCommand();
        command.setAppid(appid);
        command.setCorpid(corpid);
        command.setAccessToken(result.getStr("access_token"));
        command.setExpiresIn(result.getInt("expires_in"));
        // Goes through addAccessToken, so each successful fetch adds one new row.
        addAccessToken(command);
    }
}
