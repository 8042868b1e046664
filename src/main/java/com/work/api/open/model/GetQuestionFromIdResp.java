package com.work.api.open.model;

public class GetQuestionFromIdResp extends BaseResp {
}
