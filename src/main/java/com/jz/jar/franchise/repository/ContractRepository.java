/*
 * Looks up contracts, their detail rows and parent-sign content by contract id, school, brand or
 * puid. Several queries share the status filter built by getContractCondition, which accepts
 * status 1, status 50, or status 20 through 39. Other queries filter differently: status above 0,
 * status exactly 1, the even statuses from 10 to 18 with a waiting parent sign, or no status
 * filter at all. Single-row lookups use fetchAny, so they return null when nothing matches and one
 * arbitrary row when several do.
 */
package com.jz.jar.franchise.repository;

import com.jz.jar.franchise.enums.ContractParentSignStatus;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Contract;
import com.jz.jooq.franchise.tables.ContractDetail;
import com.jz.jooq.franchise.tables.ContractParentSign;

import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ContractRepository extends FranchiseBaseRepository {

    private static final Contract C = Tables.CONTRACT;
    private static final ContractDetail CD = Tables.CONTRACT_DETAIL;
    private static final ContractParentSign CPS = Tables.CONTRACT_PARENT_SIGN;

    public com.jz.jooq.franchise.tables.pojos.Contract getContract(String contractId, String schoolId) {
        return franchiseCtx.selectFrom(C)
                .where(C.CONTRACT_ID.eq(contractId).and(C.SCHOOL_ID.eq(schoolId)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }

    public com.jz.jooq.franchise.tables.pojos.Contract getContractForBranch(String brandId, String contractId) {
        return franchiseCtx.selectFrom(C)
                .where(C.CONTRACT_ID.eq(contractId).and(C.BRAND_ID.eq(brandId)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }

    public com.jz.jooq.franchise.tables.pojos.ContractDetail getContractDetail(String contractId, String schoolId) {
        return franchiseCtx.selectFrom(CD)
                .where(CD.CONTRACT_ID.eq(contractId).and(CD.SCHOOL_ID.eq(schoolId)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ContractDetail.class);
    }

    /**
     * Only three columns are selected, so every other field of the returned pojos stays null. jOOQ
     * renders an empty IN list as a false condition, so an empty collection gives an empty list.
     */
    public List<com.jz.jooq.franchise.tables.pojos.ContractDetail> mutiGetContractGiftCompany(Collection<String> contractIds) {
        return franchiseCtx.select(CD.CONTRACT_ID, CD.GIFT_NAME, CD.COMPANY_ID)
                .from(CD)
                .where(CD.CONTRACT_ID.in(contractIds))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ContractDetail.class);
    }

    /**
     * Any positive status counts here, which is wider than getContractCondition. Contracts come
     * back newest-created first.
     */
    public List<com.jz.jooq.franchise.tables.pojos.Contract> getUserContractList(String brandId, String puid) {
        return franchiseCtx.selectFrom(C)
                .where(C.PUID.eq(puid).and(C.STATUS.gt(0)).and(C.BRAND_ID.eq(brandId)))
                .orderBy(C.CREATED.desc())
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }

    /**
     * Only status 1 qualifies, and contracts are ordered by pay time, latest first.
     */
    public List<com.jz.jooq.franchise.tables.pojos.Contract> getPayedContractList(String brandId, String puid) {
        return franchiseCtx.selectFrom(C)
                .where(C.PUID.eq(puid).and(C.STATUS.eq(1)).and(C.BRAND_ID.eq(brandId)))
                .orderBy(C.PAY_TIME.desc())
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }

    public boolean isHaveContract(String brandId, String puid) {
        return franchiseCtx.fetchExists(C, getContractCondition(brandId, puid));
    }

    /**
     * Uses the same status rule as getContractCondition, but it is scoped by school instead of
     * brand.
     */
    public boolean isHaveContractInSchool(String schoolId, String puid) {
        return franchiseCtx.fetchExists(C,
                C.SCHOOL_ID.eq(schoolId)
                        .and(C.PUID.eq(puid))
                        .and(DSL.or(C.STATUS.in(1, 50), C.STATUS.ge(20).and(C.STATUS.le(39)))));
    }

    /**
     * groupBy collapses several qualifying contracts in one school into a single school id.
     */
    public List<String> getContractedSchoolIds(String brandId, String puid) {
        return franchiseCtx.select(C.SCHOOL_ID)
                .from(C)
                .where(getContractCondition(brandId, puid))
                .groupBy(C.SCHOOL_ID)
                .fetchInto(String.class);
    }

    /**
     * For example, statuses 1, 25 and 50 match, while 10, 19 and 40 do not.
     */
    private Condition getContractCondition(String brandId, String puid) {
        Condition condition = C.PUID.eq(puid).and(C.BRAND_ID.eq(brandId));
        condition = condition
                .and(DSL.or(C.STATUS.in(1, 50), C.STATUS.ge(20).and(C.STATUS.le(39))));
        return condition;
    }

    /**
     * Unlike isHaveContract, a contract of any status makes this true.
     */
    public boolean isOwnedContract(String brandId, String puid) {
        return franchiseCtx.fetchExists(C, C.PUID.eq(puid).and(C.BRAND_ID.eq(brandId)));
    }

    /**
     * Only START_TIME is selected, so the returned pojo carries only that field.
     */
    public com.jz.jooq.franchise.tables.pojos.Contract getSimpleContract(String contractId) {
        return franchiseCtx.select(C.START_TIME)
                .from(C)
                .where(C.CONTRACT_ID.eq(contractId))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }

    public String getParentSignContent(String contractId) {
        return franchiseCtx.select(CPS.CONTENT)
                .from(CPS)
                .where(CPS.CONTRACT_ID.eq(contractId))
                .fetchAnyInto(String.class);
    }

    /**
     * Counts contracts with status 10, 12, 14, 16 or 18 whose parent sign status equals the
     * waitSignAffect code.
     */
    public int cntWaitParentSignForAppOpen(String brandId, String puid) {
        return franchiseCtx.fetchCount(C, C.PUID.eq(puid)
                .and(C.STATUS.in(10, 12, 14, 16, 18))
                .and(C.BRAND_ID.eq(brandId)).and(C.PARENT_SIGN_STATUS.eq(ContractParentSignStatus.waitSignAffect.code)));
    }

    /**
     * There is no status filter and no grouping, so a school with two contracts appears twice.
     */
    public List<String> getSchoolIds(String brandId, String puid) {
        return franchiseCtx.select(C.SCHOOL_ID)
                .from(C)
                .where(C.PUID.eq(puid).and(C.BRAND_ID.eq(brandId)))
                .fetchInto(String.class);
    }

    /**
     * Matches a contract of any status under any brand.
     */
    public boolean checkIsHaveContractAllBrand(String puid) {
        return franchiseCtx.fetchExists(C, C.PUID.eq(puid));
    }

    /**
     * Returns the school of the most recently created qualifying contract, or null if there is
     * none.
     */
    public String getContractedSchoolId(String brandId, String puid) {
        return franchiseCtx.select(C.SCHOOL_ID)
                .from(C)
                .where(getContractCondition(brandId, puid))
                .orderBy(C.CREATED.desc()).limit(1)
                .fetchAnyInto(String.class);
    }

}
