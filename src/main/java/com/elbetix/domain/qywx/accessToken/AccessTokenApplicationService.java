package com.elbetix.domain.qywx.accessToken;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.accessToken.command.AddAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.command.UpdateAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenService;
import com.elbetix.domain.qywx.accessToken.dto.QyAccessTokenDTO;
import com.elbetix.domain.qywx.accessToken.query.SearchQyAccessTokenQuery;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AccessTokenApplicationService {

    private final QyAccessTokenService qyAccessTokenService;

    public PageDTO<QyAccessTokenDTO> getAccessTokenList(SearchQyAccessTokenQuery<QyAccessTokenEntity> query) {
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

    public QyAccessTokenEntity getByAppid(String appid, String corpid) {
        return qyAccessTokenService.lambdaQuery().eq(QyAccessTokenEntity::getAppid, appid).eq(QyAccessTokenEntity::getCorpid, corpid)
                .orderByDesc(QyAccessTokenEntity::getId).last("LIMIT 1").one();
    }
}
