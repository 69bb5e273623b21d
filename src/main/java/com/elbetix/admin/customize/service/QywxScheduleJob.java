/*
 * Keeps local copies of a third-party suite's tokens, authorized corps, departments and users in
 * step with the remote enterprise WeChat API, then gives each synced user a local system account.
 * Six scheduled wrappers run at minutes 10, 20, 30, 40, 45 and 50 of every hour, each calling a
 * public worker that can also be called directly. Later steps read what earlier steps stored: the
 * corp-info step uses the suite token saved at minute 10, department and user sync read the access
 * token held for each corp, user sync walks the locally stored departments, and binding reads the
 * stored users. Each public method catches and logs its own exceptions, so a failed step ends in a
 * log entry and the next hourly run starts over from the stored data.
 */
package com.elbetix.admin.customize.service;

import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.elbetix.common.constant.WeixinConstants;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.api.QywxApiUtil;
import com.elbetix.domain.qywx.api.response.DepartmentInfoResponse;
import com.elbetix.domain.qywx.api.response.DepartmentListResponse;
import com.elbetix.domain.qywx.api.response.GetAuthInfoResult;
import com.elbetix.domain.qywx.api.response.UserListResponse;
import com.elbetix.domain.qywx.authCorpInfo.AuthCorpInfoApplicationService;
import com.elbetix.domain.qywx.authCorpInfo.command.UpdateAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.department.DepartmentApplicationService;
import com.elbetix.domain.qywx.department.command.AddDepartmentCommand;
import com.elbetix.domain.qywx.department.command.UpdateDepartmentCommand;
import com.elbetix.domain.qywx.department.db.QyDepartmentEntity;
import com.elbetix.domain.qywx.template.TemplateApplicationService;
import com.elbetix.domain.qywx.template.command.UpdateTemplateCommand;
import com.elbetix.domain.qywx.template.db.QyTemplateEntity;
import com.elbetix.domain.qywx.user.QyUserApplicationService;
import com.elbetix.domain.qywx.user.command.AddQyUserCommand;
import com.elbetix.domain.qywx.user.command.UpdateQyUserCommand;
import com.elbetix.domain.qywx.user.db.QyUserEntity;
import com.elbetix.domain.qywx.userQySys.SysUserQyUserApplicationService;
import com.elbetix.domain.qywx.userQySys.command.AddSysUserQyUserCommand;
import com.elbetix.domain.qywx.userQySys.db.SysUserQyUserEntity;
import com.elbetix.domain.system.role.db.SysRoleEntity;
import com.elbetix.domain.system.role.db.SysRoleService;
import com.elbetix.domain.system.user.command.AddUserCommand;
import com.elbetix.domain.system.user.model.UserModel;
import com.elbetix.domain.system.user.model.UserModelFactory;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Spring component built by constructor injection; apart from the shared random source it keeps no
 * state of its own between runs, so every step works only from what the services return.
 */
@Component
public class QywxScheduleJob {
    private static final Logger log = LoggerFactory.getLogger(QywxScheduleJob.class);
    private final TemplateApplicationService templateApplicationService;
    private final AuthCorpInfoApplicationService authCorpInfoApplicationService;
    private final AccessTokenApplicationService accessTokenApplicationService;
    private final DepartmentApplicationService departmentApplicationService;
    private final QyUserApplicationService qyUserApplicationService;
    private final SysUserQyUserApplicationService sysUserQyUserApplicationService;
    private final UserModelFactory userModelFactory;
    private final SysRoleService sysRoleService;


    /**
     * Appid passed by every scheduled wrapper; it selects the template, the authorized corps and
     * the per-corp access tokens, and is written onto every department and user this job adds.
     */
    private static final String APPID = "QWTONG_YS_WXSHOP";

    /**
     * One shared generator for initial passwords, created once per class load rather than once per
     * generated password.
     */
    private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();


    /**
     * 获取第三方应用凭证
     */
    @Scheduled(cron = "0 10 * * * *") // 每小时的第10分钟的第0秒
    public void getSuiteAccessTokenTask() {
        // The worker already catches its own exceptions; this outer catch keeps anything that
        // still escapes in this class's log instead of passing it to the scheduler.
        try {
            getSuiteAccessToken(APPID);
        } catch (Exception e) {
            log.error("getSuiteAccessTokenTask appid: {}", APPID, e);
        }
    }

    /**
     * Exchanges the template's suite id, secret and ticket for a suite access token and stores it
     * back on the same template row, where getAuthInfo reads it later in the hour. A missing
     * template or a blank token returns without writing, so the previously stored token stays in
     * place.
     */
    public void getSuiteAccessToken(String appid) {
        log.info("getSuiteAccessToken Current Thread : {}, Fixed Rate Task : The time is now {}",
                Thread.currentThread().getName(), DateUtil.formatTime(new Date()));
        try {
            QyTemplateEntity template = templateApplicationService.getByAppid(appid);
            if (null == template) {
                return;
            }
            // 获取suite_access_token
            String suiteAccessToken = templateApplicationService.getSuiteAccessToken(template.getSuiteId(), template.getSecret(), template.getSuiteTicket());
            if (StringUtils.isBlank(suiteAccessToken)) {
                log.error("getSuiteAccessToken suiteAccessToken is null");
                return;
            }

            // 保存suite_access_token
            UpdateTemplateCommand command = new UpdateTemplateCommand();
            // The update command carries only the template row id and the new token.
            command.setId(template.getId());
            command.setSuiteAccessToken(suiteAccessToken);
            templateApplicationService.updateTemplate(command);
        } catch (Exception e) {
            log.error("getSuiteAccessToken error", e);
        }
    }

    /**
     * 获取企业access_token
     */
    @Scheduled(cron = "0 20 * * * *") // 每小时的第20分钟的第0秒
    public void getAccessTokenTask() {
        try {
            getAccessToken(APPID);
        } catch (Exception e) {
            log.error("getAccessTokenTask error appid: {}", APPID, e);
        }
    }

    /**
     * Asks the token service for each authorized corp's access token, passing the corp's corpid,
     * its permanent code and the appid. An empty or null corp list returns before any call.
     */
    public void getAccessToken(String appid) {
        log.info("getAccessToken Current Thread : {}, Fixed Rate Task : The time is now {}",
                Thread.currentThread().getName(), DateUtil.formatTime(new Date()));
        try {
            // 获取授权信息
            List<QyAuthCorpInfoEntity> authCorpInfoList = authCorpInfoApplicationService.getByAppid(appid);
            if (null == authCorpInfoList || authCorpInfoList.isEmpty()) {
                return;
            }

            // Each corp has its own try, so an exception for one corp does not stop the token
            // refresh for the corps after it.
            for (QyAuthCorpInfoEntity authCorpInfo : authCorpInfoList) {
                try {
                    accessTokenApplicationService.getAccessToken(authCorpInfo.getCorpid(), authCorpInfo.getPermanentCode(), appid);
                } catch (Exception e) {
                    log.error("getAccessToken error", e);
                }
            }
        } catch (Exception e) {
            log.error("getAccessToken error", e);
        }
    }

    /**
     * 同步部门信息
     */
    @Scheduled(cron = "0 30 * * * *") // 每小时的第30分钟的第0秒
    public void syncDepartmentInfoTask() {
        try {
            // 获取授权信息
            List<QyAuthCorpInfoEntity> authCorpInfoList = authCorpInfoApplicationService.getByAppid(APPID);
            if (null == authCorpInfoList || authCorpInfoList.isEmpty()) {
                return;
            }

            for (QyAuthCorpInfoEntity authCorpInfo : authCorpInfoList) {
                // syncDepartmentInfo catches its own exceptions, so one corp's failure does not
                // stop the corps after it.
                syncDepartmentInfo(APPID,authCorpInfo);
            }
        } catch (Exception e) {
            log.error("syncDepartmentInfoTask error appid: {}", APPID, e);
        }
    }

    /**
     * Mirrors one corp's departments: fetches the id list, then each department's details, and
     * diffs them against local rows of the same corp by department id to decide what to add,
     * update and remove. Remote ids are Longs and local ids are Strings, so each lookup converts,
     * e.g. local "12" is looked up as 12L in wxDeptMap and remote 12 as "12" in localDeptMap.
     */
    public void syncDepartmentInfo(String appid, QyAuthCorpInfoEntity authCorpInfo) {
        log.info("syncDepartmentInfo Current Thread : {}, Fixed Rate Task : The time is now {}",
                Thread.currentThread().getName(), DateUtil.formatTime(new Date()));
        try {
            if (authCorpInfo==null) {
                return;
            }
            // The token is read from storage, not requested from the API, so this sync uses
            // whatever the token step last left for the corp; a missing or blank token ends the
            // sync before any API call.
            QyAccessTokenEntity accessToken = accessTokenApplicationService.getByAppid(appid,authCorpInfo.getCorpid());
            if (null == accessToken || StringUtils.isBlank(accessToken.getAccessToken())) {
                log.error("syncDepartmentInfo accessToken is null");
                return;
            }

            // 获取部门信息
            List<DepartmentInfoResponse.Department> wxDeptList = new ArrayList<>();

            // The id list drives one detail call per department, so a corp with n departments
            // costs n + 1 API calls per run.
            DepartmentListResponse deptList = QywxApiUtil.getDepartmentSimplelist(accessToken.getAccessToken(), null);
            // A failed list call stops the whole sync for this corp before any local row is
            // touched.
            if (deptList.getErrcode() != 0) {
                log.error("获取部门列表失败: {}", deptList.getErrmsg());
                return;
            }

            // A department whose detail call fails is skipped, and then no local department is
            // deleted in this run.
            boolean detailFailed = false;
            for (DepartmentListResponse.DepartmentIdInfo dept : deptList.getDepartment_id()) {
                DepartmentInfoResponse deptInfo = QywxApiUtil.getDepartmentInfo(accessToken.getAccessToken(), String.valueOf(dept.getId()));
                // A department without a body is left out of wxDeptList, so it is neither added
                // nor updated; it would also look removed, which is why the removal step below
                // waits on detailFailed.
                if (null == deptInfo.getDepartment()) {
                    log.error("获取部门详情失败: {}", deptInfo.getErrmsg());
                    detailFailed = true;
                    continue;
                }
                wxDeptList.add(deptInfo.getDepartment());
            }

            // An empty remote result skips every write, so a run that gets no department details
            // never removes the corp's local departments.
            if (!wxDeptList.isEmpty()) {
                // 获取部门信息
                List<QyDepartmentEntity> departmentEntities = departmentApplicationService.getDepartmentList();
                if (null == departmentEntities) {
                    departmentEntities = new ArrayList<>();
                }
                // The local list is narrowed to this corp's rows so departments of other corps
                // never land in toRemove.
                departmentEntities = departmentEntities.stream()
                        .filter(d -> Objects.equals(d.getCorpid(), authCorpInfo.getCorpid()))
                        .collect(Collectors.toList());

                // Collectors.toMap throws IllegalStateException on a repeated key, so two local
                // rows with the same department id, or two remote departments with the same id,
                // end the sync in the outer catch before any write.
                Map<String, QyDepartmentEntity> localDeptMap = departmentEntities.stream()
                        .collect(Collectors.toMap(QyDepartmentEntity::getDepartmentId, Function.identity()));

                Map<Long, DepartmentInfoResponse.Department> wxDeptMap = wxDeptList.stream()
                        .collect(Collectors.toMap(DepartmentInfoResponse.Department::getId, Function.identity()));

                // Separate departments into add, update, and remove lists
                List<DepartmentInfoResponse.Department> toAdd = wxDeptList.stream()
                        .filter(d -> !localDeptMap.containsKey(String.valueOf(d.getId())))
                        .collect(Collectors.toList());

                // Long.parseLong throws NumberFormatException for a non-numeric local department
                // id; that too ends the sync in the outer catch, here and in the update filter
                // below.
                List<QyDepartmentEntity> toRemove = departmentEntities.stream()
                        .filter(d -> !wxDeptMap.containsKey(Long.parseLong(d.getDepartmentId())))
                        .collect(Collectors.toList());

                // Only name and parent id decide an update, e.g. local name "Sales" against remote
                // "Sales Dept" selects the row. The peek runs during collect on just the rows that
                // passed the filter and writes the remote name and parent id into those local
                // entity objects, which the update step then copies into commands.
                List<QyDepartmentEntity> toUpdate = departmentEntities.stream()
                        .filter(d -> {
                            DepartmentInfoResponse.Department wxDept = wxDeptMap.get(Long.parseLong(d.getDepartmentId()));
                            return wxDept != null && (!d.getName().equals(wxDept.getName()) ||
                                    !d.getParentid().equals(String.valueOf(wxDept.getParentid())));
                        })
                        .peek(d -> {
                            DepartmentInfoResponse.Department wxDept = wxDeptMap.get(Long.parseLong(d.getDepartmentId()));
                            d.setName(wxDept.getName());
                            d.setParentid(String.valueOf(wxDept.getParentid()));
                        })
                        .collect(Collectors.toList());

                // 添加新部门
                if (!toAdd.isEmpty()) {
                    // Each remote department missing locally becomes one add command stamped with
                    // this corp and appid, enabled, not deleted, with creator and updater id 0 and
                    // the current time.
                    List<AddDepartmentCommand> newDeptList = toAdd.stream().map(d -> {
                        AddDepartmentCommand command = new AddDepartmentCommand();
                        command.setCorpid(authCorpInfo.getCorpid());
                        command.setDepartmentId(String.valueOf(d.getId()));
                        command.setName(d.getName());
                        command.setNameEn(d.getName_en());
                        // Leader ids are joined with commas and cut to the first 255 characters,
                        // e.g. ["a", "b"] becomes "a,b".
                        String leader = String.join(",",d.getDepartment_leader());
                        if (leader.length()>255){
                            leader = leader.substring(0,255);
                        }
                        command.setDepartmentLeader(leader);
                        command.setParentid(String.valueOf(d.getParentid()));
                        command.setAppid(appid);
                        command.setEnable("1");
                        command.setCreatorId(0L);
                        command.setCreateTime(new Date());
                        command.setUpdaterId(0L);
                        command.setUpdateTime(new Date());
                        command.setDeleted(false);
                        return command;
                    }).collect(Collectors.toList());

                    // Departments are added one call at a time, each logged as JSON first.
                    for (AddDepartmentCommand command : newDeptList) {
                        log.info("syncDepartmentInfo new: {}", JSONUtil.toJsonStr(command));
                        departmentApplicationService.addDepartment(command);
                    }
                }

                // 更新部门
                if (!toUpdate.isEmpty()) {
                    List<UpdateDepartmentCommand> updateDeptList = toUpdate.stream().map(d -> {
                        UpdateDepartmentCommand command = new UpdateDepartmentCommand();
                        // Spring's BeanUtils copies every property the command shares by name with
                        // the entity, so the command takes the entity's values, now holding the
                        // remote name and parent id.
                        BeanUtils.copyProperties(d, command);
                        return command;
                    }).collect(Collectors.toList());

                    log.info("syncDepartmentInfo updateDeptList: {}", updateDeptList);
                    for (UpdateDepartmentCommand command : updateDeptList) {
                        // Updates are also sent one call at a time.
                        departmentApplicationService.updateDepartment(command);
                    }
                }

                // 删除不存在的部门
                if (!toRemove.isEmpty() && !detailFailed) {
                    // Removal is a single bulk call holding the local row ids from getId, not the
                    // department ids; it runs only when every detail call in this run succeeded.
                    BulkOperationCommand<Integer> command = new BulkOperationCommand<>(toRemove.stream()
                            .map(QyDepartmentEntity::getId)
                            .collect(Collectors.toList()));

                    log.info("syncDepartmentInfo command: {}", command);
                    departmentApplicationService.deleteDepartment(command);
                }
            }
        } catch (Exception e) {
            log.error("syncDepartmentInfo error", e);
        }
    }

    /**
     * 同步企业微信用户信息
     */
    @Scheduled(cron = "0 40 * * * *") // 每小时的第40分钟的第0秒
    public void syncUserInfoTask() {
        try {
            // 获取授权信息
            List<QyAuthCorpInfoEntity> authCorpInfoList = authCorpInfoApplicationService.getByAppid(APPID);
            if (null == authCorpInfoList || authCorpInfoList.isEmpty()) {
                return;
            }

            for (QyAuthCorpInfoEntity authCorpInfo : authCorpInfoList) {
                // syncUserInfo catches its own exceptions, so one corp's failure does not stop the
                // corps after it.
                syncUserInfo(APPID,authCorpInfo);
            }
        } catch (Exception e) {
            log.error("syncUserInfoTask error appid: {}", APPID, e);
        }
    }

    /**
     * Mirrors one corp's users: lists the users of each locally stored department of the corp,
     * merges them by userid, and diffs them against local users of the same corp and appid. New
     * users are added, changed or disabled users are rewritten and enabled again, and users no
     * longer listed are disabled with enable "0" rather than deleted. It depends on the department
     * sync having stored this corp's departments.
     */
    public void syncUserInfo(String appid, QyAuthCorpInfoEntity authCorpInfo) {
        log.info("syncUserInfo Current Thread : {}, Fixed Rate Task : The time is now {}",
                Thread.currentThread().getName(), DateUtil.formatTime(new Date()));
        try {
            // 获取授权信息
            if (authCorpInfo==null) {
                return;
            }

            // As in the department sync, the access token comes from storage and a missing or
            // blank one ends the sync before any call.
            QyAccessTokenEntity accessToken = accessTokenApplicationService.getByAppid(appid, authCorpInfo.getCorpid());
            if (null == accessToken || StringUtils.isBlank(accessToken.getAccessToken())) {
                log.error("syncUserInfo accessToken is null");
                return;
            }

            // 获取部门信息
            List<QyDepartmentEntity> departmentList = departmentApplicationService.getDepartmentList();
            // An empty department table returns before any API call. If the table holds
            // departments only for other corps, the filtered list is empty, no user is listed and,
            // since listFailed stays false, every local user of this corp falls into toRemove and
            // is disabled.
            if (null == departmentList || departmentList.isEmpty()) {
                return;
            }
            // 过滤企业部门
            departmentList = departmentList.stream().filter(d -> Objects.equals(d.getCorpid(), authCorpInfo.getCorpid()))
                    .collect(Collectors.toList());

            // 获取部门简要用户信息
            List<UserListResponse.UserInfo> wxUsers = new ArrayList<>();
            boolean listFailed = false;
            for (QyDepartmentEntity department : departmentList) {
                // A department whose list call fails or returns null is skipped. Its users are then
                // missing from wxUsers, so no user is disabled in this run.
                UserListResponse userList = QywxApiUtil.getUserList(accessToken.getAccessToken(), department.getDepartmentId());
                if (null == userList) {
                    log.error("获取部门用户列表失败: {}", "null");
                    listFailed = true;
                    continue;
                }
                // A null errcode counts as success; only a non-null, non-zero code marks the run
                // as failed.
                if (null != userList.getErrcode() && userList.getErrcode() != 0) {
                    log.error("获取部门用户列表失败: {}", userList.getErrmsg());
                    listFailed = true;
                    continue;
                }
                log.info("获取部门用户列表成功: {}", JSONUtil.toJsonStr(userList));
                List<UserListResponse.UserInfo> wxUsersList = userList.getUserlist();
                // 排除已存在的用户
                if (wxUsersList != null) {
                    // An incoming user is kept only if no user gathered from earlier departments
                    // has the same userid, so a person in several departments is listed once; the
                    // check scans the whole collected list, so the cost grows with the square of
                    // the user count.
                    wxUsers.addAll(wxUsersList.stream().filter(u -> wxUsers.stream().noneMatch(wu -> wu.getUserid().equals(u.getUserid()))).collect(Collectors.toList()));
                }
            }


            // 将微信用户信息转换为Map方便查找
            Map<String, UserListResponse.UserInfo> wxUserMap = wxUsers.stream()
                    .collect(Collectors.toMap(UserListResponse.UserInfo::getUserid, Function.identity()));

            // 获取现有企业用户
            List<QyUserEntity> qyUserList = qyUserApplicationService.selectAll();
            if (null == qyUserList) {
                qyUserList = new ArrayList<>();
            }
            qyUserList = qyUserList.stream().filter(u -> u.getCorpid().equals(authCorpInfo.getCorpid()) && u.getAppid().equals(appid))
                    .collect(Collectors.toList());

            // The set gives constant-time membership checks when picking users to add.
            Set<String> existingUserIds = qyUserList.stream()
                    .map(QyUserEntity::getUserid)
                    .collect(Collectors.toSet());

            // 找出需要新增的用户
            List<UserListResponse.UserInfo> toAdd = wxUsers.stream()
                    .filter(wxUser -> !existingUserIds.contains(wxUser.getUserid()))
                    .collect(Collectors.toList());

            log.info("wxUsers: {}", JSONUtil.toJsonStr(wxUsers));
            log.info("existingUserIds: {}", JSONUtil.toJsonStr(existingUserIds));
            log.info("syncUserInfo toAdd: {}", JSONUtil.toJsonStr(toAdd));
            // 找出需要删除的用户
            List<QyUserEntity> toRemove = qyUserList.stream()
                    .filter(localUser -> !wxUserMap.containsKey(localUser.getUserid()))
                    .collect(Collectors.toList());
            log.info("syncUserInfo toRemove: {}", JSONUtil.toJsonStr(toRemove));

            // 找出需要更新的用户
            List<UpdateQyUserCommand> toUpdate = qyUserList.stream()
                    .filter(localUser -> wxUserMap.containsKey(localUser.getUserid()))
                    .filter(localUser -> {
                        // A local user is rewritten when it is not enabled or any of nineteen
                        // mirrored fields differs. Lists are compared as comma-joined strings,
                        // e.g. remote department [1, 3] against local "1,3", and numbers through
                        // String.valueOf, e.g. remote gender 1 against local "1".
                        UserListResponse.UserInfo wxUser = wxUserMap.get(localUser.getUserid());
                        return !Objects.equals(localUser.getEnable(), "1") ||
                                !Objects.equals(localUser.getName(), wxUser.getName()) ||
                                !Objects.equals(localUser.getDepartment(), StringUtils.join(wxUser.getDepartment(), ",")) ||
                                !Objects.equals(localUser.getPosition(), wxUser.getPosition()) ||
                                !Objects.equals(localUser.getUserOrder(), StringUtils.join(wxUser.getOrder(), ",")) ||
                                !Objects.equals(localUser.getMobile(), wxUser.getMobile()) ||
                                !Objects.equals(localUser.getGender(), String.valueOf(wxUser.getGender())) ||
                                !Objects.equals(localUser.getEmail(), wxUser.getEmail()) ||
                                !Objects.equals(localUser.getBizMail(), wxUser.getBiz_mail()) ||
                                !Objects.equals(localUser.getDirectLeader(), StringUtils.join(wxUser.getDirect_leader(), ",")) ||
                                !Objects.equals(localUser.getIsLeaderInDept(), StringUtils.join(wxUser.getIs_leader_in_dept(), ",")) ||
                                !Objects.equals(localUser.getTelephone(), wxUser.getTelephone()) ||
                                !Objects.equals(localUser.getAlias(), wxUser.getAlias()) ||
                                !Objects.equals(localUser.getAddress(), wxUser.getAddress()) ||
                                !Objects.equals(localUser.getMainDepartment(), String.valueOf(wxUser.getMain_department())) ||
                                !Objects.equals(localUser.getAvatar(), wxUser.getAvatar()) ||
                                !Objects.equals(localUser.getThumbAvatar(), wxUser.getThumb_avatar()) ||
                                !Objects.equals(localUser.getStatus(), String.valueOf(wxUser.getStatus())) ||
                                !Objects.equals(localUser.getQrCode(), wxUser.getQr_code()) ||
                                !Objects.equals(localUser.getExternalPosition(), wxUser.getExternal_position());
                    })
                    .peek(localUser -> {
                        // 直接在这里更新localUser的值
                        UserListResponse.UserInfo wxUser = wxUserMap.get(localUser.getUserid());
                        // The peek writes remote values into the entity objects returned by
                        // selectAll, and the map step copies them into update commands.
                        localUser.setName(wxUser.getName());
                        localUser.setDepartment(StringUtils.join(wxUser.getDepartment(), ","));
                        localUser.setUserOrder(StringUtils.join(wxUser.getOrder(), ","));
                        localUser.setPosition(wxUser.getPosition());
                        localUser.setMobile(wxUser.getMobile());
                        localUser.setGender(String.valueOf(wxUser.getGender()));
                        localUser.setEmail(wxUser.getEmail());
                        localUser.setBizMail(wxUser.getBiz_mail());
                        // Only the first direct leader and the first is_leader_in_dept entry are
                        // stored; a null or empty remote list leaves the local value as it was.
                        if (wxUser.getDirect_leader() != null && !wxUser.getDirect_leader().isEmpty()) {
                            localUser.setDirectLeader(wxUser.getDirect_leader().get(0));
                        }
                        if (wxUser.getIs_leader_in_dept() != null && !wxUser.getIs_leader_in_dept().isEmpty()) {
                            localUser.setIsLeaderInDept(String.valueOf(wxUser.getIs_leader_in_dept().get(0)));
                        }
                        localUser.setTelephone(wxUser.getTelephone());
                        localUser.setAlias(wxUser.getAlias());
                        localUser.setAddress(wxUser.getAddress());
                        localUser.setMainDepartment(String.valueOf(wxUser.getMain_department()));
                        localUser.setAvatar(wxUser.getAvatar());
                        localUser.setThumbAvatar(wxUser.getThumb_avatar());
                        localUser.setStatus(String.valueOf(wxUser.getStatus()));
                        localUser.setQrCode(wxUser.getQr_code());
                        localUser.setExternalPosition(wxUser.getExternal_position());
                        // A user disabled earlier is enabled again once listed remotely.
                        localUser.setEnable("1");
                        // The update time is set on the entity so the copied command carries the
                        // time of this sync.
                        localUser.setUpdateTime(new Date());
                    })
                    .map(localUser -> {
                        // 将更新后的localUser转换为UpdateQyUserCommand
                        UpdateQyUserCommand command = new UpdateQyUserCommand();
                        // Every property shared by name is copied from the updated entity, so the
                        // command reflects the full merged row.
                        BeanUtils.copyProperties(localUser, command);
                        return command;
                    })
                    .collect(Collectors.toList());

            log.info("syncUserInfo toUpdate: {}", JSONUtil.toJsonStr(toUpdate));
            // 批量处理新增
            if (!toAdd.isEmpty()) {
                // Each new user is added with a separate call; its fields are mapped the same way
                // as in the update step, plus corp, appid, creation fields and enable "1".
                toAdd.forEach(wxUser -> {
                    AddQyUserCommand newUser = new AddQyUserCommand();
                    newUser.setUserid(wxUser.getUserid());
                    newUser.setOpenUserid(wxUser.getOpen_userid());
                    newUser.setName(wxUser.getName());
                    newUser.setDepartment(StringUtils.join(wxUser.getDepartment(), ","));
                    newUser.setUserOrder(StringUtils.join(wxUser.getOrder(), ","));
                    newUser.setPosition(wxUser.getPosition());
                    newUser.setMobile(wxUser.getMobile());
                    newUser.setGender(String.valueOf(wxUser.getGender()));
                    newUser.setEmail(wxUser.getEmail());
                    newUser.setBizMail(wxUser.getBiz_mail());
                    // As in the update step, only the first direct leader and the first
                    // is_leader_in_dept entry are kept; a null or empty list leaves the field
                    // unset.
                    if (wxUser.getDirect_leader() != null && !wxUser.getDirect_leader().isEmpty()) {
                        newUser.setDirectLeader(wxUser.getDirect_leader().get(0));
                    }
                    if (wxUser.getIs_leader_in_dept() != null && !wxUser.getIs_leader_in_dept().isEmpty()) {
                        newUser.setIsLeaderInDept(String.valueOf(wxUser.getIs_leader_in_dept().get(0)));
                    }
                    newUser.setTelephone(wxUser.getTelephone());
                    newUser.setAlias(wxUser.getAlias());
                    newUser.setAddress(wxUser.getAddress());
                    newUser.setMainDepartment(String.valueOf(wxUser.getMain_department()));
                    newUser.setAvatar(wxUser.getAvatar());
                    newUser.setThumbAvatar(wxUser.getThumb_avatar());
                    newUser.setStatus(String.valueOf(wxUser.getStatus()));
                    newUser.setQrCode(wxUser.getQr_code());
                    newUser.setExternalPosition(wxUser.getExternal_position());
                    newUser.setEnable("1");
                    newUser.setCorpid(authCorpInfo.getCorpid());
                    newUser.setAppid(appid);
                    newUser.setDeleted(false);
                    newUser.setCreatorId(0L);
                    newUser.setCreateTime(new Date());
                    newUser.setUpdaterId(0L);
                    newUser.setUpdateTime(new Date());
                    // 指定企业的新用户设置初始额度
                    if (WeixinConstants.corpid.equals(newUser.getCorpid())) {
                        // Only users of the corp equal to WeixinConstants.corpid get a balance and
                        // a balance limit of 1000; for other corps neither is set here.
                        newUser.setBalanceLimit(BigDecimal.valueOf(1000L));
                        newUser.setBalance(BigDecimal.valueOf(1000L));
                    }
                    qyUserApplicationService.addUser(newUser);
                });
            }

            // 批量处理更新
            if (!toUpdate.isEmpty()) {
                // Updates are sent one user at a time.
                toUpdate.forEach(qyUserApplicationService::updateUser);
            }

            // 批量处理删除（实际上是软删除/禁用）
            if (!toRemove.isEmpty() && !listFailed) {
                // Disabling runs only when every department list call succeeded; each command
                // carries just the row id and enable "0", so the user's other fields are left as
                // they are.
                toRemove.stream()
                        .map(removeUser -> {
                            UpdateQyUserCommand deleteCommand = new UpdateQyUserCommand();
                            deleteCommand.setId(removeUser.getId());
                            deleteCommand.setEnable("0");
                            return deleteCommand;
                        })
                        .forEach(qyUserApplicationService::updateUser);
            }


        } catch (Exception e) {
            log.error("syncUserInfo error", e);
        }
    }

    /**
     * 获取企业授权信息
     */
    @Scheduled(cron = "0 45 * * * *") // 每小时的第45分钟的第0秒
    public void getAuthInfoTask() {
        try {
            getAuthInfo(APPID);
        } catch (Exception e) {
            log.error("getAuthInfoTask error appid: {}", APPID, e);
        }
    }

    /**
     * Refreshes the stored details of each authorized corp from the remote auth info, using the
     * suite token that getSuiteAccessToken saved on the template. A null corp list or template
     * returns, an empty list loops zero times, and a blank stored suite token ends the run with an
     * error log.
     */
    public void getAuthInfo(String appid) {
        log.info("getAuthInfo Current Thread : {}, Fixed Rate Task : The time is now {}",
                Thread.currentThread().getName(), DateUtil.formatTime(new Date()));
        try {
            // 获取授权信息
            List<QyAuthCorpInfoEntity> authCorpInfoList = authCorpInfoApplicationService.getByAppid(appid);
            // 获取模板信息
            QyTemplateEntity template = templateApplicationService.getByAppid(appid);
            if (template==null||authCorpInfoList==null) {
                return;
            }

            String suiteAccessToken = template.getSuiteAccessToken();
            if (StringUtils.isBlank(suiteAccessToken)) {
                log.error("getAuthInfo suiteAccessToken is null");
                return;
            }

            // The try wraps the whole loop, so an exception for one corp, e.g. an empty agent list
            // at get(0), skips every corp after it.
            for (QyAuthCorpInfoEntity authCorp : authCorpInfoList) {
                // 获取企业授权信息
                GetAuthInfoResult result = QywxApiUtil.getAuthInfo(
                        suiteAccessToken,
                        authCorp.getCorpid(),
                        authCorp.getPermanentCode()
                );
                // A non-zero errcode leaves that corp's row unchanged and writes no log entry.
                if (result.getErrcode() == 0) {
                    // Only the first agent in the auth info is recorded.
                    GetAuthInfoResult.Agent agent = result.getAuth_info().getAgent().get(0);
                    GetAuthInfoResult.AuthCorpInfo authCorpInfo = result.getAuth_corp_info();
                    // 更新授权信息
                    UpdateAuthCorpInfoCommand command = new UpdateAuthCorpInfoCommand();
                    // The command targets the stored corp row by id; numeric remote values such as
                    // the user maximum, subject type, verified end time and agent id are stored as
                    // strings through String.valueOf.
                    command.setId(authCorp.getId());
                    command.setCorpType(authCorpInfo.getCorp_type());
                    command.setCorpSquareLogoUrl(authCorpInfo.getCorp_square_logo_url());
                    command.setCorpUserMax(String.valueOf(authCorpInfo.getCorp_user_max()));
                    command.setCorpFullName(authCorpInfo.getCorp_full_name());
                    command.setSubjectType(String.valueOf(authCorpInfo.getSubject_type()));
                    command.setVerifiedEndTime(String.valueOf(authCorpInfo.getVerified_end_time()));
                    command.setCorpScale(authCorpInfo.getCorp_scale());
                    command.setCorpIndustry(authCorpInfo.getCorp_industry());
                    command.setCorpSubIndustry(authCorpInfo.getCorp_sub_industry());
                    command.setAgentid(String.valueOf(agent.getAgentid()));
                    command.setAgentname(agent.getName());
                    authCorpInfoApplicationService.updateAuthCorpInfo(command);
                }
            }
        } catch (Exception e) {
            log.error("getAuthInfo error", e);
        }
    }

    /**
     * 绑定企微用户与系统用户
     */
    @Scheduled(cron = "0 50 * * * *") // 每小时的第50分钟的第0秒
    public void syncUserBindingsTask() {
        try {
            syncUserBindings();
        } catch (Exception e) {
            log.error("syncUserBindingsTask error appid: {}", APPID, e);
        }
    }

    /**
     * Gives every stored enterprise user without a binding a new local system user and then a
     * binding row. It scans users of all corps together and matches on the enterprise user's row
     * id, so a user whose binding exists is never given a second system user.
     */
    public void syncUserBindings() {
        log.info("syncUserBindings Current Thread : {}, Fixed Rate Task : The time is now {}",
                Thread.currentThread().getName(), DateUtil.formatTime(new Date()));
        try {
            List<QyUserEntity> qyUserList = qyUserApplicationService.selectAll();
            if (null == qyUserList || qyUserList.isEmpty()) {
                log.error("syncUserBindings qyUserList is null");
                return;
            }

            List<SysUserQyUserEntity> sysUserQyUserEntityList = sysUserQyUserApplicationService.getAll();

            List<AddSysUserQyUserCommand> toAdd = new ArrayList<>(); // 需要新建的映射
            List<SysUserQyUserEntity> toRemove = new ArrayList<>();

            // 检查需要添加的映射关系
            qyUserList.forEach(qyUser -> {
                // Each user's check scans the whole binding list, so the cost is users times
                // bindings.
                boolean exists = sysUserQyUserEntityList.stream()
                        .anyMatch(binding -> binding.getQyUserId().equals(qyUser.getId()));

                if (!exists) {
                    // 需要添加新的绑定关系
                    AddSysUserQyUserCommand newBinding = new AddSysUserQyUserCommand();
                    newBinding.setQyUserId(qyUser.getId());
                    newBinding.setCreatorId(0L);
                    newBinding.setCreateTime(new Date());
                    newBinding.setUpdaterId(0L);
                    newBinding.setUpdateTime(new Date());
                    newBinding.setDeleted(false);
                    toAdd.add(newBinding);
                }
            });

            // The role is looked up once per run by key "base"; if it is not found, role id 0L is
            // passed to addUser.
            SysRoleEntity role = sysRoleService.getByRoleKey("base");


            // 为每个需要添加的企业微信用户创建系统用户并建立绑定
            for (AddSysUserQyUserCommand binding : toAdd) {
                // 创建系统用户
                AddUserCommand command = new AddUserCommand();
                // 使用企业微信用户的一些基本信息
                command.setUsername("qywx" + binding.getQyUserId()); // 加前缀标识
                // The lookup always finds a user, since every entry of toAdd was built from an
                // entry of qyUserList.
                command.setNickname(qyUserList.stream()
                        .filter(u -> u.getId().equals(binding.getQyUserId()))
                        .findFirst()
                        .get()
                        .getName());

                // 生成随机手机号：随机前缀加用户ID，共11位
                String randomPrefix = "1" + String.format("%09d", (int)(Math.random() * 1000000000));
                // The prefix is cut so that prefix plus id is 11 characters, e.g. random 123456789
                // gives prefix "1123456789" and id 42 gives "112345678" + "42" = "11234567842". An
                // id of 12 or more digits makes the end index negative and substring throws.
                String phoneNumber = randomPrefix.substring(0, 11 - String.valueOf(binding.getQyUserId()).length()) + binding.getQyUserId();
                command.setPhoneNumber(phoneNumber);

                // 生成邮箱
                command.setEmail(phoneNumber + "@qywx.com");

                // 设置随机初始密码
                String defaultPassword = generateInitialPassword();
                // Each new system user gets its own random password from generateInitialPassword.
                command.setPassword(defaultPassword);

                command.setStatus(1); // 设置状态为启用

                // addUser inserts the system user; its id is read from the returned model and
                // written into the binding.
                UserModel userModel = addUser(command,role!=null?role.getRoleId():0L);

                binding.setSysUserId(userModel.getUserId());
                // 添加绑定关系
                sysUserQyUserApplicationService.addSysUserQyUser(binding);
            }
        } catch (Exception e) {
            log.error("syncUserBindings error", e);
        }
    }


    /**
     * Draws 12 random bytes and encodes them URL-safe without padding, giving 16 characters from
     * A-Z, a-z, 0-9, '-' and '_' (12 bytes are 96 bits, 6 bits per character).
     */
    private static String generateInitialPassword() {
        byte[] bytes = new byte[12];
        PASSWORD_RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }


    /**
     * Builds a user model from the factory, sets the role before loading the command, and runs the
     * uniqueness and related-entity checks before setting the password and inserting. An exception
     * from any of these calls propagates to syncUserBindings and ends its loop.
     */
    private UserModel addUser(AddUserCommand command,Long roleId) {
        UserModel model = userModelFactory.create();
        model.setRoleId(roleId);
        model.loadAddUserCommand(command);
        // 校验
        model.checkUsernameIsUnique();
        model.checkPhoneNumberIsUnique();
        model.checkEmailIsUnique();
        model.checkFieldRelatedEntityExist();
        // The password is passed to resetPassword on the model after the checks and before insert.
        model.resetPassword(command.getPassword());
        model.insert();
        return model;
    }


    /**
     * Spring injects all eight collaborators through this constructor; none of them is replaced
     * afterwards since every field is final.
     */
    public QywxScheduleJob(TemplateApplicationService templateApplicationService,
                           AuthCorpInfoApplicationService authCorpInfoApplicationService,
                           AccessTokenApplicationService accessTokenApplicationService,
                           DepartmentApplicationService departmentApplicationService,
                           QyUserApplicationService qyUserApplicationService,
                           SysUserQyUserApplicationService sysUserQyUserApplicationService, UserModelFactory userModelFactory, SysRoleService sysRoleService) {
        this.templateApplicationService = templateApplicationService;
        this.authCorpInfoApplicationService = authCorpInfoApplicationService;
        this.accessTokenApplicationService = accessTokenApplicationService;
        this.departmentApplicationService = departmentApplicationService;
        this.qyUserApplicationService = qyUserApplicationService;
        this.sysUserQyUserApplicationService = sysUserQyUserApplicationService;
        this.userModelFactory = userModelFactory;
        this.sysRoleService = sysRoleService;
    }
}
