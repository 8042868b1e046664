package com.work.api.open.model;

public class GetExpenseReportResp extends BaseResp {
}
