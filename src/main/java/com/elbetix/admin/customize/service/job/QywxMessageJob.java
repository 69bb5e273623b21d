/*
 * Once a day at 10:00 the job walks each corporation authorised for the fixed app identifier and
 * sends a news message to users whose borrowed goods are still unreturned more than seven days
 * after the goods record was created. Control passes from the scheduled entry method, to a
 * per-corporation method that fetches that corporation's access token and filters its unreturned
 * goods, and then to a per-record method that checks the order and resolves who receives the
 * message. Each level catches its own exceptions, so a failing corporation or record is logged and
 * the rest still run.
 */
package com.elbetix.admin.customize.service.job;

import cn.hutool.core.date.DateUtil;

import com.elbetix.domain.ab98.user.db.Ab98UserEntity;
import com.elbetix.domain.ab98.user.db.Ab98UserService;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetService;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.api.QywxApiUtil;
import com.elbetix.domain.qywx.api.response.NewsArticle;
import com.elbetix.domain.qywx.authCorpInfo.AuthCorpInfoApplicationService;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.department.DepartmentApplicationService;
import com.elbetix.domain.qywx.template.TemplateApplicationService;
import com.elbetix.domain.qywx.user.QyUserApplicationService;
import com.elbetix.domain.qywx.user.db.QyUserEntity;
import com.elbetix.domain.qywx.user.db.QyUserService;
import com.elbetix.domain.qywx.userQySys.SysUserQyUserApplicationService;
import com.elbetix.domain.shop.order.OrderApplicationService;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderService;
import com.elbetix.domain.system.role.db.SysRoleService;
import com.elbetix.domain.system.user.model.UserModelFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @description: 企业微信消息发送任务
 */
@Component
public class QywxMessageJob {

    private static final Logger log = LoggerFactory.getLogger(QywxMessageJob.class);

    /**
     * All collaborators are final and set once by the constructor, so the job holds no mutable
     * state between runs.
     */
    private final TemplateApplicationService templateApplicationService;
    private final AuthCorpInfoApplicationService authCorpInfoApplicationService;
    private final AccessTokenApplicationService accessTokenApplicationService;
    private final DepartmentApplicationService departmentApplicationService;
    private final QyUserApplicationService qyUserApplicationService;
    private final SysUserQyUserApplicationService sysUserQyUserApplicationService;
    private final UserModelFactory userModelFactory;
    private final SysRoleService sysRoleService;
    private final OrderApplicationService orderApplicationService;
    private final ShopOrderService orderService;
    private final Ab98UserService ab98UserService;
    private final QyUserService qyUserService;
    private final CabinetCellService cabinetCellService;
    private final SmartCabinetService smartCabinetService;

    /** 应用标识 */
    private static final String APPID = "QWTONG_YS_WXSHOP";

    /**
     * 每天发送一次逾期商品提醒
     * 每天上午10点执行一次
     */
    @Scheduled(cron = "0 0 10 * * *")
    public void sendOverdueGoodsReminderTask() {
        // The corporation method catches its own exceptions, so this catch mainly covers a failure
        // while loading the authorised corporations.
        try {
            // 1. 获取所有已授权的企业信息
            List<QyAuthCorpInfoEntity> authCorpInfoList = authCorpInfoApplicationService.getByAppid(APPID);
            // A null or empty list ends the run with an info log, and nothing is sent.
            if (CollectionUtils.isEmpty(authCorpInfoList)) {
                log.info("没有找到已授权的企业信息");
                return;
            }

            // 2. 遍历企业，发送逾期提醒
            for (QyAuthCorpInfoEntity authCorpInfo : authCorpInfoList) {
                // The same app identifier is passed for every corporation, so tokens and goods are
                // told apart only by corpid.
                sendOverdueReminderForCorp(APPID, authCorpInfo);
            }
        } catch (Exception e) {
            log.error("发送逾期商品提醒任务失败", e);
        }
    }

    /**
     * 为单个企业发送逾期提醒
     */
    private void sendOverdueReminderForCorp(String appid, QyAuthCorpInfoEntity authCorpInfo) {
        try {
            // 1. 获取access token
            QyAccessTokenEntity accessToken = accessTokenApplicationService.getByAppid(appid, authCorpInfo.getCorpid());
            // A missing token entity or a blank token string skips only this corporation, since
            // the send call needs that credential.
            if (accessToken == null || StringUtils.isBlank(accessToken.getAccessToken())) {
                log.error("企业[{}]获取accessToken失败", authCorpInfo.getCorpid());
                return;
            }

            // 2. 查询未归还的商品信息
            List<ShopOrderGoodsEntity> unReturnOrderGoods = orderApplicationService.selectUnReturnOrderGoods(authCorpInfo.getCorpid());
            // Unreturned goods are fetched per corpid, and an empty result leaves nothing to
            // filter.
            if (CollectionUtils.isEmpty(unReturnOrderGoods)) {
                log.info("企业[{}]没有未归还商品记录", authCorpInfo.getCorpid());
                return;
            }

            // 3. 筛选逾期超过一周的记录
            Date oneWeekAgo = DateUtil.offsetDay(new Date(), -7);
            // Keeps records whose createTime is strictly before now minus seven days; for example,
            // a run at 10:00 keeps a record created at 09:59 seven days earlier but drops one
            // created at 10:01 seven days earlier.
            List<ShopOrderGoodsEntity> overdueRecords = unReturnOrderGoods.stream()
                    .filter(goods -> goods.getCreateTime().before(oneWeekAgo))
                    .collect(Collectors.toList());

            if (CollectionUtils.isEmpty(overdueRecords)) {
                log.info("企业[{}]没有超过一周未归还的商品记录", authCorpInfo.getCorpid());
                return;
            }

            // 4. 为每条逾期记录发送提醒
            for (ShopOrderGoodsEntity record : overdueRecords) {
                // Only records tied to a cabinet cell go through the cabinet checks, and records
                // with a null cellId go straight to sending.
                if (record.getCellId() != null) {
                    CabinetCellEntity cell = cabinetCellService.getById(record.getCellId());
                    // A cell id with no cell row skips just this record.
                    if (cell == null) {
                        log.error("cell[{}]不存在", record.getCellId());
                        continue;
                    }
                    SmartCabinetEntity cabinet = smartCabinetService.getById(cell.getCabinetId());
                    // Likewise, a cell whose cabinet cannot be found skips only this record.
                    if (cabinet == null) {
                        log.error("cabinet[{}]不存在", cell.getCabinetId());
                        continue;
                    }
                    // A record is skipped when the record mode and cabinet mode are both 0 and the
                    // cabinet has a positive return deadline; a cabinet with a null or zero
                    // deadline still gets reminders.
                    if(record.getMode().equals(0) && cabinet.getMode().equals(0)
                 && cabinet.getReturnDeadline() != null && cabinet.getReturnDeadline() > 0) {
                        //购买订单不需要逾期提醒
                        log.info("订单[{}]为购买订单，无需发送逾期提醒", record.getOrderId());
                        continue;
                    }
                }
                // The token fetched once for the corporation is reused for every one of its
                // records.
                sendSingleReminder(accessToken.getAccessToken(), authCorpInfo, record);
            }

        } catch (Exception e) {
            log.error("企业[{}]发送逾期提醒失败", authCorpInfo.getCorpid(), e);
        }
    }

    /**
     * 发送单个逾期提醒
     */
    private void sendSingleReminder(String accessToken, QyAuthCorpInfoEntity authCorpInfo, ShopOrderGoodsEntity record) {
        // Any failure in the order or user lookup is logged here and the method returns, so the
        // caller's loop moves on to the next record.
        try {
            // 获取订单信息
            ShopOrderEntity order = orderService.getById(record.getOrderId());

            // Orders with mode 3 or 4 count as rentals and are never reminded; this check reads
            // the order itself, not the goods record or cabinet.
            if(order.getMode().equals(3) || order.getMode().equals(4)){
                //租赁订单，不需要逾期提醒
                log.info("订单[{}]为租赁订单，无需发送逾期提醒", order.getOrderId());
                return;
            }

            // Only payStatus 2 counts as paid, and any other value returns without sending.
            if(!order.getPayStatus().equals(2)){
                log.info("订单[{}]未支付，无需发送逾期提醒", order.getOrderId());
                return;
            }



            // 根据userId获取用户信息
            List<QyUserEntity> userList = qyUserApplicationService.getUserByUserId(order.getUserid());
            // The recipient comes from the order's userid first; if that finds nothing, the
            // order's mobile is used to find an ab98 user and then the user bound to it in this
            // corporation.
            QyUserEntity user = null;
            if (CollectionUtils.isEmpty(userList)) {
                // With no userid match and a blank mobile, there is no way to find a recipient.
                if(StringUtils.isBlank(order.getMobile())){
                    log.error("用户[{}]不存在企业微信信息", order.getName());
                    return;
                }
                Ab98UserEntity ab98User = ab98UserService.selectByTel(order.getMobile());
                user =qyUserService.getUserByAb98UserId(ab98User.getAb98UserId(),authCorpInfo.getCorpid());
            }else{
                // If several users match the userid, the first element of the list is used.
                user = userList.get(0);
            }

            // Whichever lookup path ran, a null user or a blank userid ends the method without
            // sending.
            if (user == null || StringUtils.isBlank(user.getUserid())) {
                log.error("用户[{}]不存在企业微信信息", order.getName());
                return;
            }

            // This inner try keeps the API call separate, so a send failure, including an agentid
            // that Integer.valueOf cannot parse, is logged on its own.
            try {
                String toUser = user.getUserid();
                // Empty party and tag values mean the message targets only the single user id.
                String toparty = "";
                String totag = "";

                // 设置消息内容
                List<NewsArticle> articles = new ArrayList<>();
                // Each message carries one article: the description embeds the goods name, and the
                // picture is the goods cover image.
                NewsArticle article = new NewsArticle();
                article.setTitle("逾期未归还通知");
                article.setDescription("你借用的 【" + record.getGoodsName() + "】 已逾期未归还，请及时归还");
                article.setPicurl(record.getCoverImg());
                article.setUrl("http://shop.example/shop-api/api/shop/qy/wechatAuth/home");
                articles.add(article);

                // The corporation's agent id is stored as a string and is parsed to an integer for
                // the API call.
                QywxApiUtil.sendNewsMessage(accessToken,
                        Integer.valueOf(authCorpInfo.getAgentid()),
                        toUser,
                        toparty,
                        totag,
                        articles);
            } catch (Exception e) {
                log.error("发送退货审核通知失败", e);
            }

        } catch (Exception e) {
            log.error("发送单个逾期提醒失败", e);
        }
    }

    /**
     * Spring injects every service through this single constructor because the class is a
     * component.
     */
    public QywxMessageJob(
            TemplateApplicationService templateApplicationService,
            AuthCorpInfoApplicationService authCorpInfoApplicationService,
            AccessTokenApplicationService accessTokenApplicationService,
            DepartmentApplicationService departmentApplicationService,
            QyUserApplicationService qyUserApplicationService,
            SysUserQyUserApplicationService sysUserQyUserApplicationService,
            UserModelFactory userModelFactory,
            SysRoleService sysRoleService, OrderApplicationService orderApplicationService, ShopOrderService orderService, Ab98UserService ab98UserService, QyUserService qyUserService, CabinetCellService cabinetCellService, SmartCabinetService smartCabinetService) {
        this.templateApplicationService = templateApplicationService;
        this.authCorpInfoApplicationService = authCorpInfoApplicationService;
        this.accessTokenApplicationService = accessTokenApplicationService;
        this.departmentApplicationService = departmentApplicationService;
        this.qyUserApplicationService = qyUserApplicationService;
        this.sysUserQyUserApplicationService = sysUserQyUserApplicationService;
        this.userModelFactory = userModelFactory;
        this.sysRoleService = sysRoleService;
        this.orderApplicationService = orderApplicationService;
        this.orderService = orderService;
        this.ab98UserService = ab98UserService;
        this.qyUserService = qyUserService;
        this.cabinetCellService = cabinetCellService;
        this.smartCabinetService = smartCabinetService;
    }
}
