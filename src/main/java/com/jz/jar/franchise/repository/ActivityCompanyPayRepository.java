/*
 * Reads and writes rows of the activity company-pay table through the inherited franchiseCtx jOOQ
 * context. A row is inserted, later completed by order id with a status and payment number. The
 * money total and success count include only status 1 rows, while cntByActOpenType counts rows of
 * every status.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ActivityCompanyPay;
import com.jz.jooq.franchise.tables.records.ActivityCompanyPayRecord;

import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ActivityCompanyPayRepository extends FranchiseBaseRepository {
    private static final ActivityCompanyPay ACP = Tables.ACTIVITY_COMPANY_PAY;

    public void createCompanyPay(ActivityCompanyPayRecord record) {
        franchiseCtx.batchInsert(record).execute();
    }

    /**
     * If several rows share the order id, fetchAny returns one of them; if none match, it returns
     * null.
     */
    public com.jz.jooq.franchise.tables.pojos.ActivityCompanyPay getCompanyPayByOrderId(String orderId) {
        return franchiseCtx.selectFrom(ACP)
                .where(ACP.ORDER_ID.eq(orderId))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ActivityCompanyPay.class);
    }

    public int cntByActOpenType(String activityId, String openId, String type) {
        return franchiseCtx.fetchCount(ACP, ACP.ACTIVITY_ID.eq(activityId).and(ACP.OPEN_ID.eq(openId)).and(ACP.TYPE.eq(type)));
    }

    /**
     * Updates every row with this order id, and matching no rows is not an error.
     */
    public void finishCompanyPay(String orderId, int status, String paymentNo) {
        franchiseCtx.update(ACP)
                .set(ACP.STATUS, status)
                .set(ACP.PAYMENT_NO, paymentNo)
                .where(ACP.ORDER_ID.eq(orderId))
                .execute();
    }

    public double getUserTotalMoney(String activityId, String openId) {
        Double rs = franchiseCtx.select(DSL.sum(ACP.MONEY))
                .from(ACP)
                .where(ACP.ACTIVITY_ID.eq(activityId).and(ACP.OPEN_ID.eq(openId)).and(ACP.STATUS.eq(1)))
                .fetchAnyInto(Double.class);
        // SUM over no matching rows yields SQL NULL, so a user with no status 1 rows gets 0 rather
        // than a NullPointerException from unboxing.
        return rs != null ? rs : 0;
    }

    public int cntSucTotalNum(String activityId, String type) {
        return franchiseCtx.fetchCount(ACP, ACP.ACTIVITY_ID.eq(activityId).and(ACP.TYPE.eq(type)).and(ACP.STATUS.eq(1)));
    }
}
