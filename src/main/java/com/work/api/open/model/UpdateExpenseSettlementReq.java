package com.work.api.open.model;

public class UpdateExpenseSettlementReq extends BaseReq {
}
