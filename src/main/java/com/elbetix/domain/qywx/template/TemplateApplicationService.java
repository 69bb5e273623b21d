/*
 * Serves qy_template rows to callers: a paged search mapped to DTOs, add, update, bulk delete, a
 * newest-row lookup by appid, and a pass-through that fetches a suite access token. The add and
 * update commands extend QyTemplateEntity, so they go to QyTemplateService without conversion. The
 * class holds no state of its own. Every call goes through the injected service or through
 * QywxApiUtil.
 */
package com.elbetix.domain.qywx.template;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.api.QywxApiUtil;
import com.elbetix.domain.qywx.template.command.AddTemplateCommand;
import com.elbetix.domain.qywx.template.command.UpdateTemplateCommand;
import com.elbetix.domain.qywx.template.db.QyTemplateEntity;
import com.elbetix.domain.qywx.template.db.QyTemplateService;
import com.elbetix.domain.qywx.template.dto.QyTemplateDTO;
import com.elbetix.domain.qywx.template.query.SearchQyTemplateQuery;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class TemplateApplicationService {

    private final QyTemplateService qyTemplateService;

    /**
     * Runs one paged query from the query's paging settings and its optional appid filter, then
     * maps each row to a QyTemplateDTO. The total is the full number of matches, not the size of
     * this page.
     */
    public PageDTO<QyTemplateDTO> getTemplateList(SearchQyTemplateQuery<QyTemplateEntity> query) {
        Page<QyTemplateEntity> page = qyTemplateService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(QyTemplateDTO::new).collect(Collectors.toList()));
    }

    public void addTemplate(AddTemplateCommand command) {
        qyTemplateService.save(command);
    }

    /**
     * updateById picks the row by the command's id. Under MyBatis-Plus's default field strategy,
     * null fields leave their columns unchanged.
     */
    public void updateTemplate(UpdateTemplateCommand command) {
        qyTemplateService.updateById(command);
    }

    /**
     * Deletes by the id list carried in the command; ids that match no row have no effect.
     */
    public void deleteTemplate(BulkOperationCommand<Integer> command) {
        qyTemplateService.removeByIds(command.getIds());
    }

    /**
     * When several rows share an appid, ordering by id descending makes the highest id win. LIMIT
     * 1 hands one() a single row, and no match returns null.
     */
    public QyTemplateEntity getByAppid(String appid) {
        return qyTemplateService.lambdaQuery().eq(QyTemplateEntity::getAppid, appid).orderByDesc(QyTemplateEntity::getId).last("LIMIT 1").one();
    }

    /**
     * Returns the token from QywxApiUtil; nothing here writes it into a template's
     * suiteAccessToken.
     */
    public String getSuiteAccessToken(String suiteId, String secret, String suiteTicket) {
        return QywxApiUtil.getSuiteToken(suiteId, secret, suiteTicket);
    }
}
