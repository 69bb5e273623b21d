/*
 * Finds rented goods that are still marked as borrowed in a cabinet cell. For each one whose paid
 * mode-0 order has passed its cabinet's return deadline, it marks the goods overdue, clears the
 * cell, writes a payment operation log and sends a news message to the corporation's admins. The
 * scheduled method walks every candidate record and chains lookups from order to cell to cabinet,
 * skipping a record at the first missing or non-matching piece. Logging and notification run only
 * after the status and cell updates, each inside its own try/catch. An outer catch logs anything
 * else and ends the run.
 */
package com.elbetix.admin.customize.service.job;

import cn.hutool.core.date.DateUtil;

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
import com.elbetix.domain.qywx.user.db.QyUserService;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderService;
import com.elbetix.domain.shop.paymentOperationLog.PaymentOperationLogApplicationService;
import com.elbetix.domain.shop.paymentOperationLog.command.AddPaymentOperationLogCommand;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean holding only injected services; it keeps no state between runs, so each hourly run
 * recomputes everything from the database.
 */
@Component
@Slf4j
@RequiredArgsConstructor // 使用 Lombok 自动生成构造函数
public class DeadlineOrderJob {

    // 通过 @RequiredArgsConstructor 注入依赖
    private final ShopOrderService shopOrderService;
    private final ShopOrderGoodsService shopOrderGoodsService;
    private final CabinetCellService cabinetCellService;
    private final SmartCabinetService smartCabinetService;
    private final PaymentOperationLogApplicationService paymentOperationLogApplicationService;

    /**
     * Used only for the notification step: corporation authorization and access-token lookup by
     * app id, and the admin user id list.
     */
    private final AuthCorpInfoApplicationService authCorpInfoApplicationService;
    private final AccessTokenApplicationService accessTokenApplicationService;
    private final QyUserService qyUserService;

    /**
     * 定时任务，每小时执行一次。 标记超时订单商品信息为逾期，并执行以下操作： 1. 将逾期商品从智能柜格口下架 2. 记录操作日志 3. 通知企业管理员
     */
    @Scheduled(cron = "0 50 * * * *") // 每小时50分执行一次
    @Transactional // 确保所有数据库操作在一个事务中，方便回滚
    public void markOverdueOrdersAndRemoveFromCabinet() {
        log.info("开始执行逾期订单处理及商品下架任务...");
        try {
            // 1. 查询所有状态为"已借出"且关联了格口(cell_id不为空)的租借商品记录
            LambdaQueryWrapper<ShopOrderGoodsEntity> queryWrapper = new LambdaQueryWrapper<>();
            // Only goods whose status is the normal-borrowed constant and that have a cell id are
            // candidates; records already set to overdue no longer match, so a later run does not
            // pick them up again.
            queryWrapper.eq(ShopOrderGoodsEntity::getStatus, ShopOrderGoodsEntity.STATUS_NORMAL_BORROWED);
            queryWrapper.isNotNull(ShopOrderGoodsEntity::getCellId); // 必须是已放入格口的商品

            List<ShopOrderGoodsEntity> borrowedGoodsList = shopOrderGoodsService.list(queryWrapper);

            // An empty or null result ends the run early after the info log.
            if (CollectionUtils.isEmpty(borrowedGoodsList)) {
                log.info("未找到需要检查的借出中商品记录.");
                return;
            }
            log.info("查找到 {} 条需检查的借出中商品记录.", borrowedGoodsList.size());

            for (ShopOrderGoodsEntity orderGoods : borrowedGoodsList) {
                // 2. 查询商品对应的订单是否为 mode=0 且已支付(pay_status=2)
                ShopOrderEntity order = shopOrderService.getById(orderGoods.getOrderId());
                // A dangling order id is logged and skipped rather than stopping the loop.
                if (order == null) {
                    log.warn("订单商品[{}]关联的订单[{}]不存在，跳过处理.", orderGoods.getOrderGoodsId(), orderGoods.getOrderId());
                    continue;
                }
                // 只处理 mode=0 的订单
                if (order.getMode() != 0) {
                    // Orders of any other mode are skipped silently, without a log line.
                    continue;
                }
                // 只处理已支付的订单
                if (order.getPayStatus() != 2) {
                    // Pay status 2 is the only value treated as paid here; every other value is
                    // skipped with a debug log.
                    log.debug("订单[{}]未支付，订单商品[{}]跳过处理.", order.getOrderId(), orderGoods.getOrderGoodsId());
                    continue;
                }

                // 获取商品所在的格口信息
                CabinetCellEntity cabinetCell = cabinetCellService.getById(orderGoods.getCellId());
                if (cabinetCell == null) {
                    log.warn("订单商品[{}]关联的格口[{}]不存在，跳过处理.", orderGoods.getOrderGoodsId(), orderGoods.getCellId());
                    continue;
                }

                // 3. 判断格口库存是否为0
                if (!cabinetCell.getStock().equals(0)) {
                    // Goods are taken down only when the cell reports zero stock; any other stock
                    // value is skipped with a warning.
                    log.warn("订单商品[{}]关联的格口[{}]库存不为0，跳过处理.", orderGoods.getOrderGoodsId(), cabinetCell.getCellId());
                    continue;
                }

                // 4. 查询格口关联的智能柜的归还截止期限
                SmartCabinetEntity smartCabinet = smartCabinetService.getById(cabinetCell.getCabinetId());
                if (smartCabinet == null) {
                    log.warn("格口[{}]关联的智能柜[{}]不存在，跳过处理.", cabinetCell.getCellId(), cabinetCell.getCabinetId());
                    continue;
                }
                // Deadline in days, read per cabinet, so goods in different cabinets can have
                // different limits.
                Integer returnDeadlineDays = smartCabinet.getReturnDeadline(); // 使用归还截止期限

                // 未配置有效期限时不做处理
                if (returnDeadlineDays == null || returnDeadlineDays <= 0) {
                    continue;
                }

                // 5. 判断是否超期: 当前时间 > (下单时间 + 归还截止期限天数)
                Date orderCreateTime = order.getCreateTime(); // 逾期计算以订单创建时间为准
                // Without a creation time no deadline can be computed, so the record stays
                // borrowed and is examined again at the next run.
                if (orderCreateTime == null) {
                    log.warn("订单[{}]的创建时间为空，无法计算归还期限，订单商品[{}]跳过处理.", order.getOrderId(), orderGoods.getOrderGoodsId());
                    continue;
                }
                // Adds whole days to the creation timestamp and keeps the time of day. For
                // example, an order created at 09:20 with a 3-day deadline expires at 09:20 three
                // days later, and the 09:50 run that same day is the first to mark it.
                Date deadlineDate = DateUtil.offsetDay(orderCreateTime, returnDeadlineDays);
                Date now = new Date();

                // Strictly after: a run at the exact deadline instant does not count as overdue.
                if (now.after(deadlineDate)) {
                    log.info("发现逾期订单商品：订单号[{}], 商品ID[{}], 名称[{}]。创建时间[{}], 归还期限[{}天], 截止日期[{}].", order.getOrderId(), orderGoods.getOrderGoodsId(),
                            orderGoods.getGoodsName(), DateUtil.formatDateTime(orderCreateTime), returnDeadlineDays,
                            DateUtil.formatDateTime(deadlineDate));

                    // 6. 执行超期处理
                    // a. 更新商品订单状态为超期
                    orderGoods.setStatus(ShopOrderGoodsEntity.STATUS_OVERDUE);
                    // The status is updated first, so the goods leave the borrowed query even if a
                    // later step in this iteration fails.
                    shopOrderGoodsService.updateById(orderGoods);

                    // b. 下架格口中商品并修改格口使用状态
                    UpdateWrapper<CabinetCellEntity> updateWrapper = new UpdateWrapper<>();
                    // Matches the cell by its column name, clears its goods id and sets its usage
                    // status to 1, leaving the other cell columns untouched.
                    updateWrapper.eq("cell_id", cabinetCell.getCellId());
                    updateWrapper.set("goods_id", null);
                    updateWrapper.set("usage_status", 1);
                    cabinetCellService.update(updateWrapper);

                    log.info("成功处理逾期商品：订单商品ID[{}]状态更新为已逾期，并从格口ID[{}]下架。", orderGoods.getOrderGoodsId(), cabinetCell.getCellId());

                    // c. 创建退款操作日志（通用支付操作日志）
                    createPaymentOperationLog(order, orderGoods, returnDeadlineDays, deadlineDate);

                    // d. 发送逾期通知
                    try {
                        // Fixed app id used both to list authorized corporations and to fetch the
                        // access token.
                        String appid = "QWTONG_YS_WXSHOP";

                        List<QyAuthCorpInfoEntity> authCorpInfoList = authCorpInfoApplicationService.getByAppid(appid);

                        // 根据订单的corpId找到对应的认证公司信息
                        QyAuthCorpInfoEntity authCorpInfo = authCorpInfoList.stream().filter(a -> order.getCorpid().equals(a.getCorpid()))
                                .findFirst().orElse(null);

                        // Fetches the token for the corporation whose corpid equals the order's.
                        // If no corporation matched, authCorpInfo is null and this call throws,
                        // which the catch below logs.
                        QyAccessTokenEntity accessToken = accessTokenApplicationService.getByAppid(appid, authCorpInfo.getCorpid());

                        sendOverdueNotification(order, orderGoods, authCorpInfo, accessToken, returnDeadlineDays, deadlineDate);
                    } catch (Exception e) {
                        log.error("发送逾期未归还通知失败", e);
                    }

                }
            }
        } catch (Exception globalException) {
            // Any exception not caught inside the loop, such as from the query or a lookup, skips
            // the remaining records for this run. Those records stay borrowed and are seen again
            // at the next run.
            log.error("执行逾期订单处理及商品下架任务时发生全局错误:", globalException);
        }
        log.info("逾期订单处理及商品下架任务执行完毕.");
    }

    /**
     * 创建支付操作日志
     */
    private void createPaymentOperationLog(ShopOrderEntity order, ShopOrderGoodsEntity orderGoods, int returnDeadlineDays, Date deadlineDate) {
        try {
            // The entry gets operation type DeadlineOrder and status 1, plus a remark repeating
            // the user name, order, goods, creation time, deadline days and deadline date.
            AddPaymentOperationLogCommand paymentOperationLogCommand = new AddPaymentOperationLogCommand();
            paymentOperationLogCommand.setOperationType("DeadlineOrder");
            paymentOperationLogCommand.setStatus(1);
            paymentOperationLogCommand.setRemark(
                    String.format("逾期订单商品：用户姓名[%s], 订单号[%s], 商品ID[%s], 名称[%s]。创建时间[%s], 归还期限[%s天], 截止日期[%s].", order.getName(),
                            order.getOrderId(), orderGoods.getOrderGoodsId(), orderGoods.getGoodsName(), DateUtil.formatDateTime(order.getCreateTime()),
                            returnDeadlineDays, DateUtil.formatDateTime(deadlineDate)));
            // Fills the base entity fields before the command is passed to the application
            // service.
            paymentOperationLogCommand.initBaseEntity();
            paymentOperationLogApplicationService.addPaymentOperationLog(paymentOperationLogCommand);
        } catch (Exception e) {
            // The failure is logged with the goods id and swallowed, so the overdue marking and
            // cell clearing above are kept and the caller moves on to the notification.
            log.error("处理逾期订单商品[{}]时创建退款操作日志失败.", orderGoods.getOrderGoodsId(), e);
            // 记录日志失败不影响主流程
        }
    }

    private void sendOverdueNotification(ShopOrderEntity order, ShopOrderGoodsEntity orderGoods, QyAuthCorpInfoEntity authCorpInfo,
                                        QyAccessTokenEntity accessToken, int returnDeadlineDays, Date deadlineDate) {
        try {

            // 获取管理员列表
            List<String> adminUserIds = qyUserService.selectAdminUserIds(order.getCorpid());
            // Admin user ids are joined with "|" into one recipient string, and party and tag stay
            // empty, so only these users are addressed. An empty admin list gives an empty
            // recipient string.
            String toUser = String.join("|", adminUserIds);
            String toparty = "";
            String totag = "";

            List<NewsArticle> articles = new ArrayList<>();
            NewsArticle article = new NewsArticle();
            article.setTitle("逾期商品自动下架通知");
            article.setDescription(
                    String.format("用户姓名: %s, 订单号: %s, 商品名称: %s, 创建时间: %s, 归还期限: %s天, 截止日期: %s", order.getName(), order.getOrderId(),
                            orderGoods.getGoodsName(), DateUtil.formatDateTime(order.getCreateTime()), returnDeadlineDays,
                            DateUtil.formatDateTime(deadlineDate)));
            // The goods cover image becomes the article picture, and the article links to a fixed
            // shop authorization page.
            article.setPicurl(orderGoods.getCoverImg());
            article.setUrl("http://wxshop.example/shop-api/api/shop/qy/wechatAuth");
            articles.add(article);

            // The agent id, stored as a string, is parsed to an Integer; a non-numeric value
            // throws and is caught below.
            QywxApiUtil.sendNewsMessage(accessToken.getAccessToken(), Integer.valueOf(authCorpInfo.getAgentid()), toUser, toparty, totag,
                    articles);

        } catch (Exception e) {
            // Failures are only logged here, as in the caller's own catch, so a send error never
            // affects the processing of other records.
            log.error("发送逾期未归还通知失败", e);
        }
    }
}
