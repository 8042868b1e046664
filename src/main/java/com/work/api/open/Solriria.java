/*
 * Maps app actions to named remote operations on a shared client built on ApiClient. Most methods
 * pass four things to the inherited requestGet or requestPost: a dotted operation string, the
 * caller's request bean, a newly built response object and the caller's listener. Results
 * therefore reach the listener rather than the caller, since every method except getSession
 * returns void. getSession hands out one lazily created instance, and the class keeps no per-call
 * state of its own. Overloads with Object... forward those extra values unchanged to the inherited
 * helpers. downFile goes through requestDownFile with no operation name, and getSecretCode builds
 * its own address and runs a ConnectDataTask directly.
 */
package com.work.api.open;

import com.http.network.RequestParams;
import com.http.network.listener.OnResultDataListener;
import com.http.network.task.ConnectDataTask;
import com.work.api.open.model.AddContactsReq;
import com.work.api.open.model.AddCustomerReq;
import com.work.api.open.model.AddDetailOilCardReq;
import com.work.api.open.model.AddDriversReq;
import com.work.api.open.model.AddExpenseReq;
import com.work.api.open.model.AddExpenseTypeReq;
import com.work.api.open.model.AddFeedbackReq;
import com.work.api.open.model.AddFenceReq;
import com.work.api.open.model.AddGoodsTaskMultiReq;
import com.work.api.open.model.AddLeaveReq;
import com.work.api.open.model.AddMaintenanceReq;
import com.work.api.open.model.AddManagerReq;
import com.work.api.open.model.AddManagerResp;
import com.work.api.open.model.AddOilCardReq;
import com.work.api.open.model.AddRemindReq;
import com.work.api.open.model.AddSchedulingReq;
import com.work.api.open.model.AddTaskReq;
import com.work.api.open.model.AddTemplateReq;
import com.work.api.open.model.AddVehicleReq;
import com.work.api.open.model.AppLoginReq;
import com.work.api.open.model.AppLoginResp;
import com.work.api.open.model.ApprovalApproveReq;
import com.work.api.open.model.ApprovalVetoReq;
import com.work.api.open.model.AssignDriverReq;
import com.work.api.open.model.BaseReq;
import com.work.api.open.model.BaseResp;
import com.work.api.open.model.BatchContactsReq;
import com.work.api.open.model.CloseSchedulingReq;
import com.work.api.open.model.ComputeFeeReq;
import com.work.api.open.model.ComputeFeeResp;
import com.work.api.open.model.CountContactsResp;
import com.work.api.open.model.CountLeaveResp;
import com.work.api.open.model.CountMaintenanceResp;
import com.work.api.open.model.CountMsgReq;
import com.work.api.open.model.CountMsgResp;
import com.work.api.open.model.CountSchedulingReq;
import com.work.api.open.model.CountSchedulingResp;
import com.work.api.open.model.CountSmsReq;
import com.work.api.open.model.CountSmsResp;
import com.work.api.open.model.DownFileReq;
import com.work.api.open.model.DownFileResp;
import com.work.api.open.model.ExpenseProfileResp;
import com.work.api.open.model.GetAllLngLatsGroupResp;
import com.work.api.open.model.GetAllLngLatsReq;
import com.work.api.open.model.GetApprovalReq;
import com.work.api.open.model.GetApprovalResp;
import com.work.api.open.model.GetContactsFromIdReq;
import com.work.api.open.model.GetContactsFromIdResp;
import com.work.api.open.model.GetCustomerFromIdReq;
import com.work.api.open.model.GetCustomerFromIdResp;
import com.work.api.open.model.GetDriverFromIdReq;
import com.work.api.open.model.GetDriverFromIdResp;
import com.work.api.open.model.GetExpenseFromIdReq;
import com.work.api.open.model.GetExpenseFromIdResp;
import com.work.api.open.model.GetExpenseReportReq;
import com.work.api.open.model.GetExpenseReportResp;
import com.work.api.open.model.GetExpenseTypeFromIdReq;
import com.work.api.open.model.GetExpenseTypeFromIdResp;
import com.work.api.open.model.GetFenceFromIdReq;
import com.work.api.open.model.GetFenceFromIdResp;
import com.work.api.open.model.GetGoodFromIdReq;
import com.work.api.open.model.GetGoodFromIdResp;
import com.work.api.open.model.GetImageConfigResp;
import com.work.api.open.model.GetLatestAppReq;
import com.work.api.open.model.GetLatestAppResp;
import com.work.api.open.model.GetLeaveFromIdReq;
import com.work.api.open.model.GetLeaveFromIdResp;
import com.work.api.open.model.GetMaintenanceFromIdReq;
import com.work.api.open.model.GetMaintenanceFromIdResp;
import com.work.api.open.model.GetMessageFromIdReq;
import com.work.api.open.model.GetMessageFromIdResp;
import com.work.api.open.model.GetMockAllLngLatsReq;
import com.work.api.open.model.GetMockAllLngLatsResp;
import com.work.api.open.model.GetOBDDetailResp;
import com.work.api.open.model.GetOilCardFromIdReq;
import com.work.api.open.model.GetOilCardFromIdResp;
import com.work.api.open.model.GetQuestionFromIdReq;
import com.work.api.open.model.GetQuestionFromIdResp;
import com.work.api.open.model.GetRangeLngLatsReq;
import com.work.api.open.model.GetRangeLngLatsResp;
import com.work.api.open.model.GetReferralResp;
import com.work.api.open.model.GetRemindFromIdReq;
import com.work.api.open.model.GetRemindFromIdResp;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.GetSchedulingReportReq;
import com.work.api.open.model.GetSchedulingReportResp;
import com.work.api.open.model.GetSecretCodeResp;
import com.work.api.open.model.GetSharePathReq;
import com.work.api.open.model.GetSharePathResp;
import com.work.api.open.model.GetShareTokenReq;
import com.work.api.open.model.GetShareTokenResp;
import com.work.api.open.model.GetSmsCodeReq;
import com.work.api.open.model.GetSmsCodeResp;
import com.work.api.open.model.GetTravelReportReq;
import com.work.api.open.model.GetTravelReportResp;
import com.work.api.open.model.GetTravelTrackReq;
import com.work.api.open.model.GetVehicleFromIdReq;
import com.work.api.open.model.GetVehicleFromIdResp;
import com.work.api.open.model.GoodsReq;
import com.work.api.open.model.GroupByVehicleReq;
import com.work.api.open.model.GroupByVehicleResp;
import com.work.api.open.model.ListApprovalReq;
import com.work.api.open.model.ListApprovalResp;
import com.work.api.open.model.ListBannerBroadCastResp;
import com.work.api.open.model.ListBillReq;
import com.work.api.open.model.ListBillResp;
import com.work.api.open.model.ListBroadcastReq;
import com.work.api.open.model.ListBroadcastResp;
import com.work.api.open.model.ListCityReq;
import com.work.api.open.model.ListContactsReq;
import com.work.api.open.model.ListContactsResp;
import com.work.api.open.model.ListCountryResp;
import com.work.api.open.model.ListCustomerReq;
import com.work.api.open.model.ListCustomerResp;
import com.work.api.open.model.ListCustomerTreeResp;
import com.work.api.open.model.ListCustomizeReq;
import com.work.api.open.model.ListCustomizeResp;
import com.work.api.open.model.ListDealBroadCastReq;
import com.work.api.open.model.ListDealBroadCastResp;
import com.work.api.open.model.ListDriverBySchedulingReq;
import com.work.api.open.model.ListDriverReq;
import com.work.api.open.model.ListDriverResp;
import com.work.api.open.model.ListExpenseReq;
import com.work.api.open.model.ListExpenseResp;
import com.work.api.open.model.ListExpenseTypeReq;
import com.work.api.open.model.ListExpenseTypeResp;
import com.work.api.open.model.ListFenceReq;
import com.work.api.open.model.ListFenceResp;
import com.work.api.open.model.ListFenceVehicleReq;
import com.work.api.open.model.ListFenceVehicleResp;
import com.work.api.open.model.ListGoodsReq;
import com.work.api.open.model.ListGoodsResp;
import com.work.api.open.model.ListGroupReq;
import com.work.api.open.model.ListGroupResp;
import com.work.api.open.model.ListHistoryReq;
import com.work.api.open.model.ListHistoryResp;
import com.work.api.open.model.ListLeaveReq;
import com.work.api.open.model.ListLeaveResp;
import com.work.api.open.model.ListMaintenanceReq;
import com.work.api.open.model.ListMaintenanceResp;
import com.work.api.open.model.ListMessageReq;
import com.work.api.open.model.ListMessageResp;
import com.work.api.open.model.ListNoticeReq;
import com.work.api.open.model.ListNoticeResp;
import com.work.api.open.model.ListOilCardDetailReq;
import com.work.api.open.model.ListOilCardReq;
import com.work.api.open.model.ListOilCardResp;
import com.work.api.open.model.ListOrderTypeReq;
import com.work.api.open.model.ListOrderTypeResp;
import com.work.api.open.model.ListQuestionReq;
import com.work.api.open.model.ListQuestionResp;
import com.work.api.open.model.ListReferralReq;
import com.work.api.open.model.ListReferralResp;
import com.work.api.open.model.ListRemindReq;
import com.work.api.open.model.ListRemindResp;
import com.work.api.open.model.ListRemindTypeReq;
import com.work.api.open.model.ListRemindTypeResp;
import com.work.api.open.model.ListSchAssignTypesReq;
import com.work.api.open.model.ListSchOrderReq;
import com.work.api.open.model.ListSchOrderResp;
import com.work.api.open.model.ListSchedulingReq;
import com.work.api.open.model.ListSchedulingResp;
import com.work.api.open.model.ListStopReq;
import com.work.api.open.model.ListStopResp;
import com.work.api.open.model.ListTaskReq;
import com.work.api.open.model.ListTaskResp;
import com.work.api.open.model.ListTemplateReq;
import com.work.api.open.model.ListTemplateResp;
import com.work.api.open.model.ListTravelReq;
import com.work.api.open.model.ListTravelResp;
import com.work.api.open.model.ListUserMenuReq;
import com.work.api.open.model.ListUserMenuResp;
import com.work.api.open.model.ListVehicleBySchedulingReq;
import com.work.api.open.model.ListVehicleInFenceReq;
import com.work.api.open.model.ListVehicleInFenceResp;
import com.work.api.open.model.ListVehicleReq;
import com.work.api.open.model.ListVehicleResp;
import com.work.api.open.model.ListViolationReq;
import com.work.api.open.model.ListViolationResp;
import com.work.api.open.model.ListWzResp;
import com.work.api.open.model.MaintenanceRepairsWorksReq;
import com.work.api.open.model.MaintenanceRepairsWorksResp;
import com.work.api.open.model.QueryByPlateNoReq;
import com.work.api.open.model.QueryByVehicleIdReq;
import com.work.api.open.model.QueryByVehicleIdResp;
import com.work.api.open.model.ReadMessageReq;
import com.work.api.open.model.ReceiversCountReq;
import com.work.api.open.model.ReceiversCountResp;
import com.work.api.open.model.RemindDoneReq;
import com.work.api.open.model.RemoveContactReq;
import com.work.api.open.model.RemoveCustomerReq;
import com.work.api.open.model.RemoveDriversReq;
import com.work.api.open.model.RemoveExpenseReq;
import com.work.api.open.model.RemoveExpenseTypeReq;
import com.work.api.open.model.RemoveFenceReq;
import com.work.api.open.model.RemoveGoodsTaskReq;
import com.work.api.open.model.RemoveRemindReq;
import com.work.api.open.model.RemoveSchedulingReq;
import com.work.api.open.model.RemoveTemplateReq;
import com.work.api.open.model.RemoveVehiclesReq;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.SetOilStatusReq;
import com.work.api.open.model.SpliceGoodsReq;
import com.work.api.open.model.UpdateCompanyInfoByRegisterReq;
import com.work.api.open.model.UpdateExpenseSettlementReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.UpdateTokenResp;
import com.work.api.open.model.UpdateVehiclesReq;
import com.work.api.open.model.VehicleMapGroupReq;
import com.work.api.open.model.WithDrawReq;

/**
 * Declares no fields besides INSTANCE; requestGet, requestPost, requestDownFile and getParams,
 * which every method here relies on, are inherited from ApiClient.
 */
public class Solriria extends ApiClient {

    /**
     * Shared instance, created lazily; it stays null until the first getSession call, and nothing
     * in this class resets it.
     */
    private static Solriria INSTANCE;

    /**
     * Callers get the client through this accessor, so all requests made through it go out from
     * the same object.
     */
    public static Solriria getSession() {
        // The first call finds null and builds the instance; later calls skip construction and
        // return that same object.
        if (INSTANCE == null) {
            INSTANCE = new Solriria();
        }
        return INSTANCE;
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode(GetSmsCodeReq bean, OnResultDataListener listener) {
        // Reads the reply into GetSmsCodeResp under user.getSmsCode; getCodeForInvite reuses both
        // the request and response types but sends a different operation.
        requestGet("user.getSmsCode", bean, new GetSmsCodeResp(), listener);
    }

    /**
     * 登录
     */
    public void appLogin(AppLoginReq bean, OnResultDataListener listener) {
        // The reply is read into AppLoginResp, the same type loginFrom3rdParty uses, so one
        // listener can handle both login paths with a single response type.
        requestGet("user.appLogin", bean, new AppLoginResp(), listener);
    }

    /**
     * 第三方登录
     */
    public void loginFrom3rdParty(AppLoginReq bean, OnResultDataListener listener, Object... params) {
        // Sends the same request and response types as appLogin under user.loginFrom3rdParty and
        // forwards params to requestGet; if the caller gives none, Java passes an empty array.
        requestGet("user.loginFrom3rdParty", bean, new AppLoginResp(), listener, params);
    }

    /**
     * 注册
     */
    public void addManager(AddManagerReq bean, OnResultDataListener listener) {
        // Registration reply goes into AddManagerResp; addOrLoginFrom3rdParty sends the same
        // AddManagerReq type and expects the same response type.
        requestGet("user.addManager", bean, new AddManagerResp(), listener);
    }

    /**
     * 第三方登录后注册
     */
    public void addOrLoginFrom3rdParty(AddManagerReq bean, OnResultDataListener listener) {
        // Differs from addManager only in the operation name user.addOrLoginFrom3rdParty.
        requestGet("user.addOrLoginFrom3rdParty", bean, new AddManagerResp(), listener);
    }

    /**
     * 计算消息数量
     */
    @Deprecated
    public void countMsg(CountMsgReq bean, OnResultDataListener listener) {
        // countForApproval also sends a CountMsgReq and reads a CountMsgResp, but under
        // approval.countForApproval.
        requestGet("message.countMsg", bean, new CountMsgResp(), listener);
    }

    /**
     * 跟新token
     */
    public void updateToken(OnResultDataListener listener) {
        // Takes no bean from the caller; a new empty BaseReq is built here, so the call carries
        // only what BaseReq and requestGet themselves supply.
        requestGet("user.updateToken", new BaseReq(), new UpdateTokenResp(), listener);
    }

    /**
     * 获取车辆轨迹数据
     */
    public void getAllLngLatsGroup(GetAllLngLatsReq bean, OnResultDataListener listener) {
        // Reply type is GetAllLngLatsGroupResp; getMockAllLngLatsGroup is the mockData counterpart
        // and uses its own request and response types.
        requestGet("monitor.getAllLngLatsGroup", bean, new GetAllLngLatsGroupResp(), listener);
    }

    /**
     * 添加分组
     */
    public void vehicleGroupAdd(VehicleMapGroupReq bean, OnResultDataListener listener) {
        // The four vehicleGroup operations all take VehicleMapGroupReq and a plain BaseResp; only
        // the operation name (add, update, remove, vehicleBindGroup) differs, so the bean fields
        // that matter depend on which one is called.
        requestGet("vehicleGroup.add", bean, new BaseResp(), listener);
    }

    /**
     * 更新分组
     */
    public void vehicleGroupUpdate(VehicleMapGroupReq bean, OnResultDataListener listener) {
        // Same bean type as vehicleGroupAdd, sent under vehicleGroup.update.
        requestGet("vehicleGroup.update", bean, new BaseResp(), listener);
    }

    /**
     * 删除分组
     */
    public void vehicleGroupRemove(VehicleMapGroupReq bean, OnResultDataListener listener) {
        // Same bean type again, sent under vehicleGroup.remove.
        requestGet("vehicleGroup.remove", bean, new BaseResp(), listener);
    }

    /**
     * 更新分组中的车辆
     */
    public void vehicleGroupBind(VehicleMapGroupReq bean, OnResultDataListener listener) {
        // The method is named vehicleGroupBind, but the operation string sent is
        // vehicleGroup.vehicleBindGroup.
        requestGet("vehicleGroup.vehicleBindGroup", bean, new BaseResp(), listener);
    }

    /**
     * 获取问题列表
     */
    public void listQuestion(OnResultDataListener listener) {
        // Takes no caller input; a new empty ListQuestionReq is built on every call.
        requestGet("question.listQuestion", new ListQuestionReq(), new ListQuestionResp(), listener);
    }

    /**
     * 获取问题详情
     */
    public void getQuestionFromId(GetQuestionFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetQuestionFromIdResp.
        requestGet("question.getQuestionFromId", bean, new GetQuestionFromIdResp(), listener);
    }

    /**
     * 获取车辆列表
     */
    public void listVehicle(ListVehicleReq bean, OnResultDataListener listener, Object... params) {
        // Forwards params to requestGet; listVehicleByScheduling reads its reply into the same
        // ListVehicleResp type.
        requestGet("vehicle.listVehicle", bean, new ListVehicleResp(), listener, params);
    }

    /**
     * 获取车辆详情
     */
    public void getVehicleFromId(GetVehicleFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetVehicleFromIdResp.
        requestGet("vehicle.getVehicleFromId", bean, new GetVehicleFromIdResp(), listener);
    }

    /**
     * 新增车辆
     */
    public void addVehicle(AddVehicleReq bean, OnResultDataListener listener) {
        // addVehicle and updateVehicle both send an AddVehicleReq and differ only in the operation
        // name; getOBDDetail also accepts this bean type.
        requestGet("vehicle.addVehicle", bean, new BaseResp(), listener);
    }

    /**
     * 更新车辆
     */
    public void updateVehicle(AddVehicleReq bean, OnResultDataListener listener) {
        // Same bean and BaseResp as addVehicle; only the operation string vehicle.updateVehicle
        // differs.
        requestGet("vehicle.updateVehicle", bean, new BaseResp(), listener);
    }


    /**
     * 删除车辆
     */
    public void removeVehicle(RemoveVehiclesReq bean, OnResultDataListener listener) {
        // The method name is singular, but the operation sent is vehicle.removeVehicles with a
        // RemoveVehiclesReq bean.
        requestGet("vehicle.removeVehicles", bean, new BaseResp(), listener);
    }

    /**
     * 获取司机列表
     */
    public void listDriver(ListDriverReq bean, OnResultDataListener listener) {
        // ListDriverResp is also the reply type for the listSchedulingByDriver overload that takes
        // a ListDriverBySchedulingReq.
        requestGet("driver.listDriver", bean, new ListDriverResp(), listener);
    }

    /**
     * 新增司机
     */
    public void addDriver(AddDriversReq bean, OnResultDataListener listener) {
        // addDriver and updateDriver share AddDriversReq and differ only by operation name.
        requestGet("driver.addDriver", bean, new BaseResp(), listener);
    }

    /**
     * 修改司机
     */
    public void updateDriver(AddDriversReq bean, OnResultDataListener listener) {
        // Same bean type as addDriver, sent under driver.updateDriver.
        requestGet("driver.updateDriver", bean, new BaseResp(), listener);
    }

    /**
     * 获取司机详情
     */
    public void getDriverFromId(GetDriverFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetDriverFromIdResp.
        requestGet("driver.getDriverFromId", bean, new GetDriverFromIdResp(), listener);
    }

    /**
     * 删除司机
     */
    public void removeDriver(RemoveDriversReq bean, OnResultDataListener listener) {
        // The operation sent is driver.removeDrivers with a RemoveDriversReq bean.
        requestGet("driver.removeDrivers", bean, new BaseResp(), listener);
    }

    /**
     * 获取常用联系人列表
     */
    public void listContacts(ListContactsReq bean, OnResultDataListener listener) {
        // listContacts and countContacts share ListContactsReq; they differ in the operation name
        // and in the reply type, ListContactsResp versus CountContactsResp.
        requestGet("contacts.listContacts", bean, new ListContactsResp(), listener);
    }

    /**
     * 统计常用联系人数量
     */
    public void countContacts(ListContactsReq bean, OnResultDataListener listener) {
        // The count reply goes into CountContactsResp, which countCustomer reuses.
        requestGet("contacts.countContacts", bean, new CountContactsResp(), listener);
    }

    /**
     * 新增常用联系人
     */
    public void addContacts(AddContactsReq bean, OnResultDataListener listener) {
        // addContacts and updateContacts share AddContactsReq and a BaseResp reply.
        requestGet("contacts.addContacts", bean, new BaseResp(), listener);
    }

    /**
     * 更新常用联系人
     */
    public void updateContacts(AddContactsReq bean, OnResultDataListener listener) {
        // Same bean as addContacts, sent under contacts.updateContacts.
        requestGet("contacts.updateContacts", bean, new BaseResp(), listener);
    }

    /**
     * 获取常用联系人详情
     */
    public void getContactsFromId(GetContactsFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetContactsFromIdResp.
        requestGet("contacts.getContactsFromId", bean, new GetContactsFromIdResp(), listener);
    }

    /**
     * 删除常用联系人
     */
    public void removeContacts(RemoveContactReq bean, OnResultDataListener listener) {
        // The operation string passed here is contacts.removeContactss, with a RemoveContactReq
        // bean; removeLeaves and removeMaintenance reuse the same bean type.
        requestGet("contacts.removeContactss", bean, new BaseResp(), listener);
    }

    /**
     * 获取客户列表
     */
    public void listCustomer(ListCustomerReq bean, OnResultDataListener listener) {
        // listCustomer and countCustomer share ListCustomerReq, so a filter built for the list can
        // be sent to the count unchanged.
        requestGet("customer.listCustomer", bean, new ListCustomerResp(), listener);
    }

    /**
     * 统计客户数量
     */
    public void countCustomer(ListCustomerReq bean, OnResultDataListener listener) {
        // The count reply is read into CountContactsResp, the same type countContacts uses.
        requestGet("customer.countCustomer", bean, new CountContactsResp(), listener);
    }

    /**
     * 新增客户
     */
    public void addCustomer(AddCustomerReq bean, OnResultDataListener listener) {
        // addCustomer and updateCustomer share AddCustomerReq and differ only by operation name.
        requestGet("customer.addCustomer", bean, new BaseResp(), listener);
    }

    /**
     * 修改客户
     */
    public void updateCustomer(AddCustomerReq bean, OnResultDataListener listener) {
        // Same bean as addCustomer, sent under customer.updateCustomer.
        requestGet("customer.updateCustomer", bean, new BaseResp(), listener);
    }

    /**
     * 获取客户详情
     */
    public void getCustomerFromId(GetCustomerFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetCustomerFromIdResp.
        requestGet("customer.getCustomerFromId", bean, new GetCustomerFromIdResp(), listener);
    }

    /**
     * 删除客户
     */
    public void removeCustomer(RemoveCustomerReq bean, OnResultDataListener listener) {
        // The operation sent is customer.removeCustomers.
        requestGet("customer.removeCustomers", bean, new BaseResp(), listener);
    }

    /**
     * 获取站内信列表
     */
    public void listMessage(ListMessageReq bean, OnResultDataListener listener) {
        // The list reply is read into ListMessageResp.
        requestGet("message.listMessage", bean, new ListMessageResp(), listener);
    }

    /**
     * 将列表里的站内信设为已读
     */
    public void readMessages(ReadMessageReq bean, OnResultDataListener listener, Object... params) {
        // Forwards params to requestGet along with a ReadMessageReq; the reply is a plain
        // BaseResp.
        requestGet("message.readMessages", bean, new BaseResp(), listener, params);
    }

    /**
     * 获取站内信详情
     */
    public void getMessageFromId(GetMessageFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetMessageFromIdResp.
        requestGet("message.getMessageFromId", bean, new GetMessageFromIdResp(), listener);
    }

    /**
     * 获取提醒列表
     */
    public void listRemind(ListRemindReq bean, OnResultDataListener listener) {
        // The list reply is read into ListRemindResp.
        requestGet("remind.listRemind", bean, new ListRemindResp(), listener);
    }

    /**
     * 获取提醒详情
     */
    public void getRemindFromId(GetRemindFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetRemindFromIdResp.
        requestGet("remind.getRemindFromId", bean, new GetRemindFromIdResp(), listener);
    }

    /**
     * 新增提醒
     */
    public void addRemind(AddRemindReq bean, OnResultDataListener listener) {
        // addRemind and updateRemind share AddRemindReq and a BaseResp reply.
        requestGet("remind.addRemind", bean, new BaseResp(), listener);
    }

    /**
     * 修改提醒
     */
    public void updateRemind(AddRemindReq bean, OnResultDataListener listener) {
        // Same bean as addRemind, sent under remind.updateRemind.
        requestGet("remind.updateRemind", bean, new BaseResp(), listener);
    }

    /**
     * 删除提醒
     */
    public void removeRemind(RemoveRemindReq bean, OnResultDataListener listener) {
        // The operation sent is remind.removeReminds with a RemoveRemindReq bean.
        requestGet("remind.removeReminds", bean, new BaseResp(), listener);
    }

    /**
     * 获取提醒类型
     */
    public void listRemindType(ListRemindTypeReq bean, OnResultDataListener listener) {
        // The reply is read into ListRemindTypeResp.
        requestGet("remind.listRemindType", bean, new ListRemindTypeResp(), listener);
    }

    /**
     * 提醒完成
     */
    public void remindDone(RemindDoneReq bean, OnResultDataListener listener) {
        // The operation string is remind.done, and the reply is a plain BaseResp.
        requestGet("remind.done", bean, new BaseResp(), listener);
    }

    /**
     * 获取费用列表
     */
    public void listExpense(ListExpenseReq bean, OnResultDataListener listener) {
        // listExpense and expenseProfile share ListExpenseReq, so the same filter yields both the
        // list and the profile.
        requestGet("expense.listExpense", bean, new ListExpenseResp(), listener);
    }

    /**
     * 计费概要
     */
    public void expenseProfile(ListExpenseReq bean, OnResultDataListener listener) {
        // Same bean as listExpense; the reply is read into ExpenseProfileResp.
        requestGet("expense.expenseProfile", bean, new ExpenseProfileResp(), listener);
    }

    /**
     * 获取费用类型列表
     */
    public void listExpenseType(ListExpenseTypeReq bean, OnResultDataListener listener) {
        // Type operations live under the expenseType namespace, while expense records use expense.
        requestGet("expenseType.listExpenseType", bean, new ListExpenseTypeResp(), listener);
    }

    /**
     * 获取费用详情
     */
    public void getExpenseFromId(GetExpenseFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetExpenseFromIdResp.
        requestGet("expense.getExpenseFromId", bean, new GetExpenseFromIdResp(), listener);
    }

    /**
     * 获取费用类型详情
     */
    public void getExpenseTypeFromId(GetExpenseTypeFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetExpenseTypeFromIdResp, under the expenseType namespace.
        requestGet("expenseType.getExpenseTypeFromId", bean, new GetExpenseTypeFromIdResp(), listener);
    }

    /**
     * 删除费用列表
     */
    public void removeExpenses(RemoveExpenseReq bean, OnResultDataListener listener) {
        // The operation sent is expense.removeExpenses with a RemoveExpenseReq bean.
        requestGet("expense.removeExpenses", bean, new BaseResp(), listener);
    }

    /**
     * 删除费用类型列表
     */
    public void removeExpenseTypes(RemoveExpenseTypeReq bean, OnResultDataListener listener) {
        // The operation sent is expenseType.removeExpenseTypes with a RemoveExpenseTypeReq bean.
        requestGet("expenseType.removeExpenseTypes", bean, new BaseResp(), listener);
    }

    /**
     * 新增费用类型
     */
    public void addExpenseType(AddExpenseTypeReq bean, OnResultDataListener listener) {
        // The reply is a plain BaseResp.
        requestGet("expenseType.addExpenseType", bean, new BaseResp(), listener);
    }

    /**
     * 新增费用
     */
    public void addExpense(AddExpenseReq bean, OnResultDataListener listener) {
        // addExpense and updateExpense share AddExpenseReq and differ only by operation name.
        requestGet("expense.addExpense", bean, new BaseResp(), listener);
    }

    /**
     * 修改费用
     */
    public void updateExpense(AddExpenseReq bean, OnResultDataListener listener) {
        // Same bean as addExpense, sent under expense.updateExpense.
        requestGet("expense.updateExpense", bean, new BaseResp(), listener);
    }

    /**
     * 结算费用
     */
    public void updateExpenseSettlement(UpdateExpenseSettlementReq bean, OnResultDataListener listener) {
        // Settlement uses its own UpdateExpenseSettlementReq and a BaseResp reply.
        requestGet("expense.updateExpenseSettlement", bean, new BaseResp(), listener);
    }

    /**
     * 费用统计
     */
    public void getExpenseReport(GetExpenseReportReq bean, OnResultDataListener listener) {
        // Report operations live under the report namespace; this one reads GetExpenseReportResp.
        requestGet("report.getExpenseReport", bean, new GetExpenseReportResp(), listener);
    }

    /**
     * 获取调度统计
     */
    public void getSchedulingReport(GetSchedulingReportReq bean, OnResultDataListener listener) {
        // The reply is read into GetSchedulingReportResp.
        requestGet("report.getSchedulingReport", bean, new GetSchedulingReportResp(), listener);
    }

    /**
     * 获取行驶报告
     */
    public void getTravelReport(GetTravelReportReq bean, OnResultDataListener listener) {
        // getTravelReport and getObdTravelReport share GetTravelReportReq and GetTravelReportResp.
        requestGet("report.getTravelReport", bean, new GetTravelReportResp(), listener);
    }

    /**
     * 获取OBD行驶报告
     */
    public void getObdTravelReport(GetTravelReportReq bean, OnResultDataListener listener) {
        // Same request and response types as getTravelReport but routed to obd.getObdTravelReport,
        // so a listener can handle both replies as one type.
        requestGet("obd.getObdTravelReport", bean, new GetTravelReportResp(), listener);
    }

    /**
     * 获取图片配置
     */
    public void getImageConfig(OnResultDataListener listener, Object... params) {
        // Takes no bean; a new BaseReq is sent, the reply goes into GetImageConfigResp, and params
        // are forwarded.
        requestGet("operation.getImageConfig", new BaseReq(), new GetImageConfigResp(), listener, params);
    }

    /**
     * 获取调度列表
     */
    public void listScheduling(ListSchedulingReq bean, OnResultDataListener listener) {
        // ListSchedulingReq and ListSchedulingResp are shared by listScheduling,
        // listSchedulingByVehicle and the ListSchedulingReq overload of listSchedulingByDriver.
        requestGet("scheduling.listScheduling", bean, new ListSchedulingResp(), listener);
    }

    /**
     * 抢单
     */
    public void setGrabing(SetGrabingReq bean, OnResultDataListener listener) {
        // The grab request uses SetGrabingReq, and the reply is a plain BaseResp.
        requestGet("scheduling.setGrabing", bean, new BaseResp(), listener);
    }

    /**
     * 修改状态
     */
    public void updateStatus(UpdateStatusReq bean, OnResultDataListener listener) {
        // UpdateStatusReq is also the bean for updateTaskStatus, which sends it under
        // goodsTask.updateTaskStatus.
        requestGet("scheduling.updateStatus", bean, new BaseResp(), listener);
    }

    /**
     * 关闭工单
     */
    public void closeScheduling(CloseSchedulingReq bean, OnResultDataListener listener) {
        // Sends a CloseSchedulingReq under scheduling.closeScheduling.
        requestGet("scheduling.closeScheduling", bean, new BaseResp(), listener);
    }

    /**
     * 获取调度详情
     */
    public void getSchedulingFromId(GetSchedulingFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetSchedulingFromIdResp.
        requestGet("scheduling.getSchedulingFromId", bean, new GetSchedulingFromIdResp(), listener);
    }

    /**
     * 灵活调配——调度列表
     */
    public void listSchedulingByDriver(ListSchedulingReq bean, OnResultDataListener listener) {
        // The overload is chosen at compile time by the static type of bean: a ListSchedulingReq
        // reaches scheduling.listSchedulingByDriver here, and a ListDriverBySchedulingReq reaches
        // driver.listDriverByScheduling in the other overload.
        requestGet("scheduling.listSchedulingByDriver", bean, new ListSchedulingResp(), listener);
    }

    /**
     * 灵活调配——调度列表
     */
    public void listSchedulingByVehicle(ListSchedulingReq bean, OnResultDataListener listener) {
        // Same bean and reply types as listScheduling, sent under
        // scheduling.listSchedulingByVehicle.
        requestGet("scheduling.listSchedulingByVehicle", bean, new ListSchedulingResp(), listener);
    }

    /**
     * 获取调度类型列表
     */
    public void listOrderType(ListOrderTypeReq bean, OnResultDataListener listener) {
        // ListOrderTypeResp is also the reply type for listSchAssignTypes, listCity and
        // listLeaveType.
        requestGet("orderType.listOrderType", bean, new ListOrderTypeResp(), listener);
    }

    /**
     * 获取自定义列
     */
    public void listCustomize(ListCustomizeReq bean, OnResultDataListener listener) {
        // The reply is read into ListCustomizeResp.
        requestGet("customize.listCustomize", bean, new ListCustomizeResp(), listener);
    }

    /**
     * 灵活调配——司机列表
     */
    public void listSchedulingByDriver(ListDriverBySchedulingReq bean, OnResultDataListener listener) {
        // Shares its name with the ListSchedulingReq overload, but this one sends
        // driver.listDriverByScheduling and reads the reply into ListDriverResp.
        requestGet("driver.listDriverByScheduling", bean, new ListDriverResp(), listener);
    }

    /**
     * 灵活调配——车辆列表
     */
    public void listVehicleByScheduling(ListVehicleBySchedulingReq bean, OnResultDataListener listener) {
        // Sends vehicle.listVehicleByScheduling and reads the reply into ListVehicleResp, the same
        // type listVehicle uses.
        requestGet("vehicle.listVehicleByScheduling", bean, new ListVehicleResp(), listener);
    }

    /**
     * 新增调度订单
     */
    public void addScheduling(AddSchedulingReq bean, OnResultDataListener listener, Object... params) {
        // Goes through requestPost rather than requestGet and forwards params; updateScheduling,
        // batchContacts, addMaintenance, updateMaintenance, both goods-task multi calls and
        // updateGoods also use requestPost.
        requestPost("scheduling.addScheduling", bean, new BaseResp(), listener, params);
    }

    /**
     * 修改调度订单
     */
    public void updateScheduling(AddSchedulingReq bean, OnResultDataListener listener, Object... params) {
        // Same bean and requestPost path as addScheduling, sent under scheduling.updateScheduling.
        requestPost("scheduling.updateScheduling", bean, new BaseResp(), listener, params);
    }

    /**
     * 删除调度
     */
    public void removeScheduling(RemoveSchedulingReq bean, OnResultDataListener listener) {
        // RemoveSchedulingReq is also the bean removeGoods sends.
        requestGet("scheduling.removeSchedulings", bean, new BaseResp(), listener);
    }

    /**
     * 获取车辆行驶轨迹
     */
    public void listHistory(ListHistoryReq bean, OnResultDataListener listener) {
        // The track reply is read into ListHistoryResp.
        requestGet("history.listHistory", bean, new ListHistoryResp(), listener);
    }

    /**
     * 获取围栏列表
     */
    public void listFence(ListFenceReq bean, OnResultDataListener listener) {
        // The list reply is read into ListFenceResp.
        requestGet("fence.listFence", bean, new ListFenceResp(), listener);
    }

    /**
     * 新增围栏
     */
    public void addFence(AddFenceReq bean, OnResultDataListener listener) {
        // addFence and updateFence share AddFenceReq and differ only by operation name.
        requestGet("fence.addFence", bean, new BaseResp(), listener);
    }

    /**
     * 修改围栏
     */
    public void updateFence(AddFenceReq bean, OnResultDataListener listener) {
        // Same bean as addFence, sent under fence.updateFence.
        requestGet("fence.updateFence", bean, new BaseResp(), listener);
    }

    /**
     * 获取围栏详情
     */
    public void getFenceFromId(GetFenceFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetFenceFromIdResp.
        requestGet("fence.getFenceFromId", bean, new GetFenceFromIdResp(), listener);
    }

    /**
     * 删除围栏
     */
    public void removeFence(RemoveFenceReq bean, OnResultDataListener listener) {
        // The operation sent is fence.removeFences.
        requestGet("fence.removeFences", bean, new BaseResp(), listener);
    }

    /**
     * 获取围栏车辆列表
     */
    public void listFenceVehicle(ListFenceVehicleReq bean, OnResultDataListener listener) {
        // Sent under the fenceVehicle namespace, which updateVehicles also uses.
        requestGet("fenceVehicle.listFenceVehicle", bean, new ListFenceVehicleResp(), listener);
    }

    /**
     * 获取围栏内的车辆列表
     */
    public void listVehicleInFence(ListVehicleInFenceReq bean, OnResultDataListener listener) {
        // Sent under the vehicle namespace, and the reply is read into ListVehicleInFenceResp.
        requestGet("vehicle.listVehicleInFence", bean, new ListVehicleInFenceResp(), listener);
    }

    /**
     * 更新围栏车辆
     */
    public void updateVehicles(UpdateVehiclesReq bean, OnResultDataListener listener) {
        // Sends an UpdateVehiclesReq under fenceVehicle.updateVehicles.
        requestGet("fenceVehicle.updateVehicles", bean, new BaseResp(), listener);
    }

    /**
     * 获取审核列表-调度
     */
    public void listForScheduling(ListApprovalReq bean, OnResultDataListener listener) {
        // The four approval list methods share ListApprovalReq and ListApprovalResp; the operation
        // name alone picks scheduling, expense, leave or maintenance.
        requestGet("approval.listForScheduling", bean, new ListApprovalResp(), listener);
    }

    /**
     * 获取审核列表-费用
     */
    public void listForExpense(ListApprovalReq bean, OnResultDataListener listener) {
        // Same types as listForScheduling, under approval.listForExpense.
        requestGet("approval.listForExpense", bean, new ListApprovalResp(), listener);
    }

    /**
     * 获取审核列表-请假
     */
    public void listForLeave(ListApprovalReq bean, OnResultDataListener listener) {
        // Same types again, under approval.listForLeave.
        requestGet("approval.listForLeave", bean, new ListApprovalResp(), listener);
    }

    /**
     * 获取审核列表-维修保养
     */
    public void listForMaintenance(ListApprovalReq bean, OnResultDataListener listener) {
        // Same types again, under approval.listForMaintenance.
        requestGet("approval.listForMaintenance", bean, new ListApprovalResp(), listener);
    }

    /**
     * 获取维修保养详情
     */
    public void getMaintenanceFromId(GetMaintenanceFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetMaintenanceFromIdResp.
        requestGet("maintenance.getMaintenanceFromId", bean, new GetMaintenanceFromIdResp(), listener);
    }

    /**
     * 获取请假详情
     */
    public void getLeaveFromId(GetLeaveFromIdReq bean, OnResultDataListener listener) {
        // The detail reply is read into GetLeaveFromIdResp.
        requestGet("leave.getLeaveFromId", bean, new GetLeaveFromIdResp(), listener);
    }

    /**
     * 审核拒绝
     */
    public void approvalVeto(ApprovalVetoReq bean, OnResultDataListener listener) {
        // Rejection sends an ApprovalVetoReq under approval.veto.
        requestGet("approval.veto", bean, new BaseResp(), listener);
    }

    /**
     * 审核通过
     */
    public void approvalApprove(ApprovalApproveReq bean, OnResultDataListener listener) {
        // Approval sends an ApprovalApproveReq under approval.approve.
        requestGet("approval.approve", bean, new BaseResp(), listener);
    }

    /**
     * Passes the caller's GetApprovalReq under approval.getApproval and reads the reply into
     * GetApprovalResp.
     */
    public void getApproval(GetApprovalReq bean, OnResultDataListener listener) {
        requestGet("approval.getApproval", bean, new GetApprovalResp(), listener);
    }

    /**
     * getShareToken and getShareRangeToken take the same request type and return
     * GetShareTokenResp; only the monitor operation name differs.
     */
    public void getShareToken(GetShareTokenReq bean, OnResultDataListener listener) {
        requestGet("monitor.getShareToken", bean, new GetShareTokenResp(), listener);
    }

    /**
     * Same bean and reply types as getShareToken, sent under monitor.getShareRangeToken.
     */
    public void getShareRangeToken(GetShareTokenReq bean, OnResultDataListener listener) {
        requestGet("monitor.getShareRangeToken", bean, new GetShareTokenResp(), listener);
    }

    /**
     * The reply is read into GetRangeLngLatsResp, the type getRangeLngLats and mockGetRangeLngLats
     * also use, so one listener can handle all three replies.
     */
    public void getTravelTrack(GetTravelTrackReq bean, OnResultDataListener listener) {
        requestGet("scheduling.getTravelTrack", bean, new GetRangeLngLatsResp(), listener);
    }

    /**
     * Shares its request and reply types with mockGetRangeLngLats.
     */
    public void getRangeLngLats(GetRangeLngLatsReq bean, OnResultDataListener listener) {
        requestGet("monitor.getRangeLngLats", bean, new GetRangeLngLatsResp(), listener);
    }

    /**
     * Uses requestPost with no params argument, so the four-argument form is called.
     */
    public void batchContacts(BatchContactsReq bean, OnResultDataListener listener) {
        requestPost("contacts.batchContacts", bean, new BaseResp(), listener);
    }

    /**
     * Routed through requestDownFile, which takes no operation string, so the DownFileReq bean is
     * the only input the caller supplies.
     */
    public void downFile(DownFileReq bean, OnResultDataListener listener) {
        requestDownFile(bean, new DownFileResp(), listener);
    }

    /**
     * The count reply is read into CountSchedulingResp.
     */
    public void countScheduling(CountSchedulingReq bean, OnResultDataListener listener) {
        requestGet("scheduling.countScheduling", bean, new CountSchedulingResp(), listener);
    }

    /**
     * Sends an AddFeedbackReq under feedback.addFeedback, and the reply is a plain BaseResp.
     */
    public void addFeedback(AddFeedbackReq bean, OnResultDataListener listener) {
        requestGet("feedback.addFeedback", bean, new BaseResp(), listener);
    }

    /**
     * Sends a SetOilStatusReq under monitor.setOilStatus.
     */
    public void setOilStatus(SetOilStatusReq bean, OnResultDataListener listener) {
        requestGet("monitor.setOilStatus", bean, new BaseResp(), listener);
    }

    /**
     * The reply is read into GetSharePathResp.
     */
    public void getSharePath(GetSharePathReq bean, OnResultDataListener listener) {
        requestGet("scheduling.getSharePath", bean, new GetSharePathResp(), listener);
    }

    /**
     * Builds a new empty ListGroupReq itself and forwards the varargs param to requestGet.
     */
    public void listGroup(OnResultDataListener listener, Object... param) {
        requestGet("group.listGroup", new ListGroupReq(),new ListGroupResp(), listener,param);
    }

    /**
     * Sends the vehicle query under violation.queryByVehicleId and reads the reply into
     * QueryByVehicleIdResp.
     */
    public void queryByVehicleId(QueryByVehicleIdReq data, OnResultDataListener listener) {
        // Sets a read-timeout value of 30000 on the caller's bean before sending; the bean is
        // changed in place, so a reused request object keeps that value for later calls.
        data.setTimeReadOut(30000);
        requestGet("violation.queryByVehicleId", data, new QueryByVehicleIdResp(), listener);
    }

    /**
     * queryByPlateNo reads its reply into the same QueryByVehicleIdResp type as queryByVehicleId.
     */
    public void queryByPlateNo(QueryByPlateNoReq data, OnResultDataListener listener) {
        // Applies the same 30000 read-timeout value, again by mutating the caller's bean before
        // dispatch.
        data.setTimeReadOut(30000);
        requestGet("violation.queryByPlateNo", data, new QueryByVehicleIdResp(), listener);
    }

    /**
     * The reply is read into GroupByVehicleResp.
     */
    public void groupByVehicle(GroupByVehicleReq data, OnResultDataListener listener) {
        requestGet("violation.groupByVehicle", data, new GroupByVehicleResp(), listener);
    }

    /**
     * Forwards params to requestGet, and the reply is read into ListViolationResp.
     */
    public void listViolation(ListViolationReq data, OnResultDataListener listener, Object... params) {
        requestGet("violation.listViolation", data, new ListViolationResp(), listener, params);
    }

    /**
     * 获取车辆轨迹数据（模拟数据）
     */
    public void getMockAllLngLatsGroup(GetMockAllLngLatsReq bean, OnResultDataListener listener) {
        // Sent under the mockData namespace with its own GetMockAllLngLatsReq and
        // GetMockAllLngLatsResp types.
        requestGet("mockData.getAllLngLatsGroup", bean, new GetMockAllLngLatsResp(), listener);
    }

    /**
     * 获取某一区间的车辆轨迹数据（模拟数据）
     */
    public void mockGetRangeLngLats(GetRangeLngLatsReq bean, OnResultDataListener listener) {
        // Shares GetRangeLngLatsReq and GetRangeLngLatsResp with getRangeLngLats, so switching
        // between the two needs only a different method call.
        requestGet("mockData.getRangeLngLats", bean, new GetRangeLngLatsResp(), listener);
    }

    /**
     * 主动关闭该公司的所有视频
     */
    public void closeVideoByCompany() {
        // Passes null in place of a listener and builds fresh empty request and response objects,
        // so the caller receives no reply through this method.
        requestGet("video.closeVideoByCompany", new BaseReq(), new BaseResp(), null);
    }

    /**
     * APP升级
     */
    public void getLatestApp(OnResultDataListener listener) {
        // Takes no bean; a new GetLatestAppReq is built on every call.
        requestGet("appUpdate.getLatestApp", new GetLatestAppReq(),new GetLatestAppResp(), listener);
    }

    /**
     * 获取审核数量
     */
    public void countForApproval(OnResultDataListener listener) {
        // Builds a new CountMsgReq itself and reads the reply into CountMsgResp, the pair the
        // deprecated countMsg also uses.
        requestGet("approval.countForApproval", new CountMsgReq(), new CountMsgResp(), listener);
    }

    /**
     * 群发指令任务
     */
    public void listTask(ListTaskReq bean, OnResultDataListener listener) {
        // Operations from here through addTask live under the broadcast namespace.
        requestGet("broadcast.listTask", bean, new ListTaskResp(), listener);
    }

    public void listTemplate(ListTemplateReq bean, OnResultDataListener listener) {
        // The reply is read into ListTemplateResp.
        requestGet("broadcast.listTemplate", bean, new ListTemplateResp(), listener);
    }

    public void addTemplate(AddTemplateReq bean, OnResultDataListener listener) {
        // Sends an AddTemplateReq, and the reply is a plain BaseResp.
        requestGet("broadcast.addTemplate", bean, new BaseResp(), listener);
    }

    public void removeTemplate(RemoveTemplateReq bean, OnResultDataListener listener) {
        // Sends a RemoveTemplateReq under broadcast.removeTemplate.
        requestGet("broadcast.removeTemplate", bean, new BaseResp(), listener);
    }

    public void receiversCount(ReceiversCountReq data, OnResultDataListener listener) {
        // The reply is read into ReceiversCountResp.
        requestGet("broadcast.receiversCount", data, new ReceiversCountResp(), listener);
    }

    public void countSms(CountSmsReq data, OnResultDataListener listener, Object... params) {
        // Forwards params to requestGet, and the reply is read into CountSmsResp.
        requestGet("broadcast.countSms", data, new CountSmsResp(), listener, params);
    }

    public void addTask(AddTaskReq data, OnResultDataListener listener) {
        // Sends an AddTaskReq under broadcast.addTask.
        requestGet("broadcast.addTask", data, new BaseResp(), listener);
    }

    public void listBroadcast(ListBroadcastReq bean, OnResultDataListener listener) {
        // The operation is adminBroadCast.listBroadCast; ListBroadcastReq is also the bean
        // listBannerBroadCast sends.
        requestGet("adminBroadCast.listBroadCast", bean, new ListBroadcastResp(), listener);
    }

    /*
    * 客户通知
    */
    public void listNotice(OnResultDataListener listener){
        // Takes no bean; a new ListNoticeReq is built on every call.
        requestGet("notice.listNotice", new ListNoticeReq(), new ListNoticeResp(), listener);
    }

    public void listCountry(OnResultDataListener listener){
        // Sends an empty BaseReq and reads the reply into ListCountryResp.
        requestGet("country.listCountry",new BaseReq(), new ListCountryResp(), listener);
    }

    /*
    * 获取请假列表
    * */
    public void listLeave(ListLeaveReq bean, OnResultDataListener listener){
        // ListLeaveReq is shared by listLeave, countLeave and getLeaveReport, so one filter object
        // serves all three.
        requestGet("leave.listLeave", bean, new ListLeaveResp(), listener);
    }

    public void countLeave(ListLeaveReq bean, OnResultDataListener listener) {
        // The count reply is read into CountLeaveResp.
        requestGet("leave.countLeave", bean, new CountLeaveResp(), listener);
    }

    public void getLeaveReport(ListLeaveReq bean, OnResultDataListener listener) {
        // Sent under the report namespace, and the reply is read into ListLeaveResp, the same type
        // listLeave uses.
        requestGet("report.getLeaveReport", bean, new ListLeaveResp(), listener);
    }

    /*
     * 获取维修保养列表
     * */
    public void listMaintenance(ListMaintenanceReq bean, OnResultDataListener listener){
        // ListMaintenanceReq is shared by listMaintenance, countMaintenance and
        // getMaintenanceReport.
        requestGet("maintenance.listMaintenance", bean, new ListMaintenanceResp(), listener);
    }

    public void maintenanceManufactor(ListStopReq bean, OnResultDataListener listener){
        // Sends a ListStopReq and reads ListStopResp, the same pair listStop uses, but under
        // maintenanceManufactor.list.
        requestGet("maintenanceManufactor.list", bean, new ListStopResp(), listener);
    }

    public void countMaintenance(ListMaintenanceReq bean, OnResultDataListener listener) {
        // The count reply is read into CountMaintenanceResp.
        requestGet("maintenance.countMaintenance", bean, new CountMaintenanceResp(), listener);
    }

    public void getMaintenanceReport(ListMaintenanceReq bean, OnResultDataListener listener) {
        // Sent under the report namespace, and the reply is read into ListMaintenanceResp, the
        // same type listMaintenance uses.
        requestGet("report.getMaintenanceReport", bean, new ListMaintenanceResp(), listener);
    }

    /*
    *行驶报告
    * */
    public void listTravel(ListTravelReq bean,OnResultDataListener listener){
        // Sent under the vehicle namespace, and the reply is read into ListTravelResp.
        requestGet("vehicle.listTravel",bean,new ListTravelResp(),listener);
    }

    public void getReferral(OnResultDataListener listener){
        // Sends an empty BaseReq and reads the reply into GetReferralResp.
        requestGet("company.getReferral",new BaseReq(),new GetReferralResp(),listener);
    }

    public void listReferral(ListReferralReq bean, OnResultDataListener listener) {
        // The reply is read into ListReferralResp.
        requestGet("company.listReferral", bean, new ListReferralResp(), listener);
    }

    public void listDealBroadCast(ListDealBroadCastReq bean, OnResultDataListener listener){
        // The reply is read into ListDealBroadCastResp.
        requestGet("adminBroadCast.listDealBroadCast", bean, new ListDealBroadCastResp(), listener);
    }

    public void listBilling(ListBillReq data, OnResultDataListener listener) {
        // The four billing list methods share ListBillReq and ListBillResp; only the operation
        // name differs.
        requestGet("billing.listBilling", data, new ListBillResp(), listener);
    }

    public void listSms(ListBillReq data, OnResultDataListener listener) {
        // Same types as listBilling, under billing.listSms.
        requestGet("billing.listSms", data, new ListBillResp(), listener);
    }

    public void listSendSms(ListBillReq data, OnResultDataListener listener) {
        // Same types again, under billing.listSendSms.
        requestGet("billing.listSendSms", data, new ListBillResp(), listener);
    }

    public void listSendTts(ListBillReq data, OnResultDataListener listener) {
        // Same types again, under billing.listSendTts.
        requestGet("billing.listSendTts", data, new ListBillResp(), listener);
    }

    public void listWz(ListBillReq data, OnResultDataListener listener) {
        // Still takes a ListBillReq, but sends it under genericBill.listWz and reads the reply
        // into ListWzResp.
        requestGet("genericBill.listWz", data, new ListWzResp(), listener);
    }

    public void listStop(ListStopReq bean, OnResultDataListener listener){
        // Shares ListStopReq and ListStopResp with maintenanceManufactor.
        requestGet("stop.listStop", bean, new ListStopResp(), listener);
    }

    /**
     * 获取调度类型列表
     */
    public void listSchAssignTypes(OnResultDataListener listener) {
        // Builds a new ListSchAssignTypesReq; listLeaveType sends the same request type under
        // leave.listLeaveType, and both read ListOrderTypeResp.
        requestGet("scheduling.listSchAssignTypes", new ListSchAssignTypesReq(), new ListOrderTypeResp(), listener);
    }

    public void listUserMenu(OnResultDataListener listener){
        // Builds a new ListUserMenuReq on every call and reads the reply into ListUserMenuResp.
        requestGet("menu.listUserMenu",new ListUserMenuReq(),new ListUserMenuResp(),listener);
    }

    public void listCustomerTree(OnResultDataListener listener){
        // Sends an empty BaseReq and reads the reply into ListCustomerTreeResp.
        requestGet("customer.listCustomerTree",new BaseReq(),new ListCustomerTreeResp(),listener);
    }
    /***********************************油卡的一系列接口****************************************/

    /**
     * 获取城市列表
     */
    public void listCity(OnResultDataListener listener) {
        // Builds a new ListCityReq and reads the reply into ListOrderTypeResp.
        requestGet("city.listCity", new ListCityReq(), new ListOrderTypeResp(), listener);
    }
    /**
     * 获取油卡列表
     */
    public void listOilCard(ListOilCardReq data, OnResultDataListener listener) {
        // ListOilCardResp is also the reply type for listOilCardDetail.
        requestGet("oilCard.listOilCard", data, new ListOilCardResp(), listener);
    }
    /**
     * 新增油卡
     */
    public void addOilCard(AddOilCardReq data, OnResultDataListener listener) {
        // addOilCard, updateOilCard and removeOilCard all send an AddOilCardReq and differ only in
        // the oilCard operation name.
        requestGet("oilCard.add", data, new BaseResp(), listener);
    }

    /**
     * 获取油卡详情
     */
    public void getOilCardFromId(GetOilCardFromIdReq data, OnResultDataListener listener){
        // The detail reply is read into GetOilCardFromIdResp.
        requestGet("oilCard.getOilCardFromId", data, new GetOilCardFromIdResp(), listener);
    }

    /**
     * 修改油卡
     */
    public void updateOilCard(AddOilCardReq data, OnResultDataListener listener){
        // Same bean as addOilCard, sent under oilCard.update.
        requestGet("oilCard.update", data, new BaseResp(), listener);
    }

    /**
     * 删除油卡
     */
    public void removeOilCard(AddOilCardReq data, OnResultDataListener listener){
        // Removal also takes an AddOilCardReq, sent under oilCard.remove.
        requestGet("oilCard.remove", data, new BaseResp(), listener);
    }

    /**
     * 油卡充值
     */
    public void addDetailOilCard(AddDetailOilCardReq data, OnResultDataListener listener){
        // addDetailOilCard and removeDetailOilCard share AddDetailOilCardReq.
        requestGet("oilCard.addDetail", data, new BaseResp(), listener);
    }

    /**
     * 获取油卡充值列表
     */
    public void listOilCardDetail(ListOilCardDetailReq data, OnResultDataListener listener){
        // Sends a ListOilCardDetailReq but reads the reply into ListOilCardResp, the same type
        // listOilCard uses.
        requestGet("oilCard.listOilCardDetail", data, new ListOilCardResp(), listener);
    }

    /**
     * 删除油卡充值记录
     */
    public void removeDetailOilCard(AddDetailOilCardReq data, OnResultDataListener listener){
        // Same bean as addDetailOilCard, sent under oilCard.removeDetail.
        requestGet("oilCard.removeDetail", data, new BaseResp(), listener);
    }
    /**
     * 运力市场列表
     */
    public void listSchOrder(ListSchOrderReq data, OnResultDataListener listener) {
        // Sent under the productOrder namespace, and the reply is read into ListSchOrderResp.
        requestGet("productOrder.listSchOrder", data, new ListSchOrderResp(), listener);
    }
    /**
     * 订单找回
     */
    public void withDraw(WithDrawReq data, OnResultDataListener listener) {
        // Sends a WithDrawReq under productOrder.withDraw.
        requestGet("productOrder.withDraw", data, new BaseResp(), listener);
    }
    /**
     * 指派司机接口
     */
    public void assignDriver(AssignDriverReq data, OnResultDataListener listener) {
        // Sent under the scheduling namespace with an AssignDriverReq.
        requestGet("scheduling.assignDriver", data, new BaseResp(), listener);
    }

    /**
     * 获取请假类型列表
     */
    public void listLeaveType(OnResultDataListener listener) {
        // Reuses ListSchAssignTypesReq as its request and ListOrderTypeResp as its reply, the same
        // pair listSchAssignTypes uses.
        requestGet("leave.listLeaveType", new ListSchAssignTypesReq(), new ListOrderTypeResp(), listener);
    }


    /**
     * 添加请假
     */
    public void addLeave(AddLeaveReq bean, OnResultDataListener listener) {
        // addLeave and updateLeave share AddLeaveReq and differ only by operation name.
        requestGet("leave.addLeave", bean, new BaseResp(), listener);
    }
    /**
     * 修改请假
     */
    public void updateLeave(AddLeaveReq bean, OnResultDataListener listener) {
        // Same bean as addLeave, sent under leave.updateLeave.
        requestGet("leave.updateLeave", bean, new BaseResp(), listener);
    }

    /**
     * 获取obd数据信息
     */
    public void getOBDDetail(AddVehicleReq data, OnResultDataListener listener) {
        // Sends the caller's AddVehicleReq as the request for obd.getDetail and reads the reply
        // into GetOBDDetailResp.
        requestGet("obd.getDetail", data, new GetOBDDetailResp(), listener);
    }

    /**
     * 删除请假
     */
    public void removeLeaves(RemoveContactReq bean, OnResultDataListener listener) {
        // Sends a RemoveContactReq under leave.removeLeaves.
        requestGet("leave.removeLeaves", bean, new BaseResp(), listener);
    }

    /*
    * 获取维修保养-维修项目列表
    * */
    public void listRepairs(MaintenanceRepairsWorksReq bean, OnResultDataListener listener, Object... params) {
        // listRepairs and listWorks share MaintenanceRepairsWorksReq and
        // MaintenanceRepairsWorksResp and forward params.
        requestGet("maintenance.listRepairs", bean, new MaintenanceRepairsWorksResp(), listener, params);
    }
    /*
     * 获取维修保养-保养项目列表
     * */
    public void listWorks(MaintenanceRepairsWorksReq bean, OnResultDataListener listener, Object... params) {
        // Same types as listRepairs, sent under maintenance.listWorks.
        requestGet("maintenance.listWorks", bean, new MaintenanceRepairsWorksResp(), listener, params);
    }
    /**
     * 删除维修保养列表
     */
    public void removeMaintenance(RemoveContactReq bean, OnResultDataListener listener) {
        // Also sends a RemoveContactReq, under maintenance.removeMaintenances.
        requestGet("maintenance.removeMaintenances", bean, new BaseResp(), listener);
    }

    /**
     * 添加维修保养
     */
    public void addMaintenance(AddMaintenanceReq bean, OnResultDataListener listener) {
        // Goes through requestPost without params; updateMaintenance takes the same path.
        requestPost("maintenance.addMaintenance", bean, new BaseResp(), listener);
    }
    /**
     * 修改维修保养
     */
    public void updateMaintenance(AddMaintenanceReq bean, OnResultDataListener listener) {
        // Same bean and requestPost path as addMaintenance, sent under
        // maintenance.updateMaintenance.
        requestPost("maintenance.updateMaintenance", bean, new BaseResp(), listener);
    }
    /**
     * 计算费用
     */
    public void computeFee(ComputeFeeReq bean, OnResultDataListener listener) {
        // The fee reply is read into ComputeFeeResp.
        requestGet("scheduling.computeFee", bean, new ComputeFeeResp(), listener);
    }
    /**
     * 批量添加货单
     */
    public void addGoodsTaskMulti(AddGoodsTaskMultiReq bean, OnResultDataListener listener, Object... params) {
        // Goes through requestPost and forwards params; addGoodsTask sends the same bean type
        // through requestGet instead.
        requestPost("goodsTask.addGoodsTaskMulti", bean, new BaseResp(), listener, params);
    }
    /**
     * 批量修改货单
     */
    public void updateGoodsTaskMulti(AddGoodsTaskMultiReq bean, OnResultDataListener listener, Object... params) {
        // Same bean and requestPost path as addGoodsTaskMulti, sent under
        // goodsTask.updateGoodsTaskMulti.
        requestPost("goodsTask.updateGoodsTaskMulti", bean, new BaseResp(), listener, params);
    }

    /**
     * 获取货单列表
     */
    public void listGoodsTask(ListGoodsReq data, OnResultDataListener listener) {
        // listGoodsTask and listGoods share ListGoodsReq and ListGoodsResp and differ by
        // namespace, goodsTask versus goods.
        requestGet("goodsTask.listGoodsTask", data, new ListGoodsResp(), listener);
    }

    /**
     * 获取货物列表
     */
    public void listGoods(ListGoodsReq data, OnResultDataListener listener) {
        // Same bean and reply types as listGoodsTask, sent under goods.listGoods.
        requestGet("goods.listGoods", data, new ListGoodsResp(), listener);
    }

    /**
     * 添加货单
     */
    public void addGoodsTask(AddGoodsTaskMultiReq data, OnResultDataListener listener) {
        // Sends the same AddGoodsTaskMultiReq as the multi variant, but through requestGet and
        // without params.
        requestGet("goodsTask.addGoodsTask", data, new BaseResp(), listener);
    }

    /**
     * 修改货单
     */
    public void updateGoodsTask(AddGoodsTaskMultiReq data, OnResultDataListener listener) {
        // Same bean as addGoodsTask, sent under goodsTask.updateGoodsTask.
        requestGet("goodsTask.updateGoodsTask", data, new BaseResp(), listener);
    }
    /**
     * 获取货物详情
     */
    public void getGoodsFromId(GetGoodFromIdReq bean, OnResultDataListener listener){
        // GetGoodFromIdReq is also the bean for getGoodsTaskFromId and listGoodsByTask.
        requestGet("goods.getGoodsFromId", bean, new GetGoodFromIdResp(), listener);
    }
    /* 删除货物
     * */
    public void removeGoods(RemoveSchedulingReq bean,OnResultDataListener listener){
        // Sends a RemoveSchedulingReq under goods.remove.
        requestGet("goods.remove",bean,new BaseResp(),listener);
    }
    /* 修改货物
     * */
    public void updateGoods(GoodsReq bean,OnResultDataListener listener){
        // Goes through requestPost with a GoodsReq bean.
        requestPost("goods.updateGoods",bean,new BaseResp(),listener);
    }
    /**
     * 获取货单详情
     */
    public void getGoodsTaskFromId(GetGoodFromIdReq bean, OnResultDataListener listener){
        // Reads the reply into GetGoodFromIdResp, the same type getGoodsFromId uses.
        requestGet("goodsTask.getGoodsTaskFromId", bean, new GetGoodFromIdResp(), listener);
    }
    /**
     * 获取货单的货物列表
     */
    public void listGoodsByTask(GetGoodFromIdReq bean, OnResultDataListener listener){
        // Reads the reply into a plain BaseResp.
        requestGet("goods.listGoodsByTask", bean, new BaseResp(), listener);
    }
    /**
     * 删除货单
     */
    public void removeGoodsTask(RemoveGoodsTaskReq bean, OnResultDataListener listener){
        // Sends a RemoveGoodsTaskReq under goodsTask.remove.
        requestGet("goodsTask.remove", bean, new BaseResp(), listener);
    }

    /**
     * 拼货单
     */
    public void spliceGoods(SpliceGoodsReq bean, OnResultDataListener listener){
        // Sends a SpliceGoodsReq under goods.spliceGoods.
        requestGet("goods.spliceGoods", bean, new BaseResp(), listener);
    }

    /**
     * 修改货单状态
     */
    public void updateTaskStatus(UpdateStatusReq data, OnResultDataListener listener){
        // Shares UpdateStatusReq with the scheduling updateStatus call, but sends it under
        // goodsTask.updateTaskStatus.
        requestGet("goodsTask.updateTaskStatus", data, new BaseResp(), listener);
    }

    /**
     * 置顶广播信息接口
     */
    public void listBannerBroadCast(ListBroadcastReq data, OnResultDataListener listener) {
        // Sends a ListBroadcastReq and reads the reply into ListBannerBroadCastResp.
        requestGet("adminBroadCast.listBannerBroadCast", data, new ListBannerBroadCastResp(), listener);
    }

    /**
     * Sends an empty BaseReq and passes null in place of a listener, so the caller receives no
     * reply through this method.
     */
    public void logout() {
        requestGet("user.logout", new BaseReq(), new BaseResp(), null);
    }


    /**
     * Skips requestGet and requestPost. It builds the full address itself, gets RequestParams from
     * the inherited getParams, then runs a ConnectDataTask with doPost.
     */
    public void getSecretCode(String postData, OnResultDataListener listener) {
        // postData is appended raw after the question mark, so it must already be a formed query
        // string; nothing here encodes it, and Java string concatenation turns a null postData
        // into the text null.
        String url = "https://test-mcs.czb365.com/services/v3/begin/getSecretCode?" + postData;
        // The second argument is an empty string, and a new BaseReq and GetSecretCodeResp are
        // supplied alongside the caller's listener.
        RequestParams params=getParams(url,"",new BaseReq(),new GetSecretCodeResp(),listener);
        // A new task is built on each call, so two secret-code requests share no task object.
        ConnectDataTask task = new ConnectDataTask(params);
        // Uses doPost even though the data travels in the query string of the address.
        task.doPost();
    }

    /**
     * 获取邀请验证码
     */
    public void getCodeForInvite(GetSmsCodeReq bean, OnResultDataListener listener) {
        // Reuses GetSmsCodeReq and GetSmsCodeResp from getSmsCode but sends user.getCodeForInvite.
        requestGet("user.getCodeForInvite", bean, new GetSmsCodeResp(), listener);
    }

    /**
     * 完成公司注册
     */
    public void updateCompanyInfoByRegister(UpdateCompanyInfoByRegisterReq bean, OnResultDataListener listener) {
        // Sends an UpdateCompanyInfoByRegisterReq under the company namespace and reads the reply
        // into a plain BaseResp.
        requestGet("company.updateCompanyInfoByRegister", bean, new BaseResp(), listener);
    }
}
