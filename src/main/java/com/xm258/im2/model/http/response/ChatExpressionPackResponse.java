package com.xm258.im2.model.http.response;

import com.xm258.im2.model.database.chat.entity.DBExpressionPack;
import java.util.List;

/**
 * The answer of the expression-pack increment.
 */
public class ChatExpressionPackResponse {

    public List<DBExpressionPack> insert;
    public List<DBExpressionPack> update;
    public long max_identity;
}
