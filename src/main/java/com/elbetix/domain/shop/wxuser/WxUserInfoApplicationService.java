/*
 * CRUD facade for wx_user_info rows: paged search through the built-in page method, insert, update
 * by id and bulk delete. Search results are converted to WxUserInfoDTO.
 */
package com.elbetix.domain.shop.wxuser;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.wxuser.command.AddWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.command.UpdateWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoService;
import com.elbetix.domain.shop.wxuser.dto.WxUserInfoDTO;
import com.elbetix.domain.shop.wxuser.query.SearchWxUserInfoQuery;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class WxUserInfoApplicationService {

    private final WxUserInfoService wxUserInfoService;

    public PageDTO<WxUserInfoDTO> getWxUserList(SearchWxUserInfoQuery<WxUserInfoEntity> query) {
        // Paging comes from toPage and filters from addQueryCondition, both on the single table.
        Page<WxUserInfoEntity> page = wxUserInfoService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(WxUserInfoDTO::new).collect(Collectors.toList()));
    }

    public void addWxUser(AddWxUserInfoCommand command) {
        // IdType.AUTO lets the database assign wxUserId.
        wxUserInfoService.save(command);
    }

    public void updateWxUser(UpdateWxUserInfoCommand command) {
        // Matches on the wxUserId inherited from the entity.
        wxUserInfoService.updateById(command);
    }

    public void deleteWxUser(BulkOperationCommand<Long> command) {
        wxUserInfoService.removeByIds(command.getIds());
    }
}
