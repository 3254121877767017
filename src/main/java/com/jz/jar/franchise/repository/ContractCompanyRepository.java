/*
 * Reads and inserts contract company rows, which are keyed by school id and integer id. Ids are
 * counted within each school, and getMaxCompanyId reports the largest one used so far.
 * createContractCompany writes a prepared record as it stands.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ContractCompany;
import com.jz.jooq.franchise.tables.records.ContractCompanyRecord;

import java.util.Collection;
import java.util.List;

import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ContractCompanyRepository extends FranchiseBaseRepository {
    private static final ContractCompany CC = Tables.CONTRACT_COMPANY;

    /**
     * Returns null when no row has both this school id and this company id.
     */
    public com.jz.jooq.franchise.tables.pojos.ContractCompany getContractCompany(String schoolId, Integer companyId) {
        return franchiseCtx.selectFrom(CC)
                .where(CC.SCHOOL_ID.eq(schoolId)
                        .and(CC.ID.eq(companyId)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ContractCompany.class);
    }

    public List<com.jz.jooq.franchise.tables.pojos.ContractCompany> mutiGetContractCompany(Collection<String> schoolIds) {
        return franchiseCtx.selectFrom(CC)
                .where(CC.SCHOOL_ID.in(schoolIds))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ContractCompany.class);
    }

    /**
     * MAX over no rows yields SQL NULL, which the next line turns into 0. So a school with no
     * companies gives 0, and a school whose ids are 1, 2 and 7 gives 7.
     */
    public int getMaxCompanyId(String schoolId) {
        Integer rs = franchiseCtx.select(DSL.max(CC.ID))
                .from(CC)
                .where(CC.SCHOOL_ID.eq(schoolId))
                .fetchAnyInto(Integer.class);
        return rs != null ? rs : 0;
    }

    /**
     * Runs a single-record batch insert through jOOQ, writing the row with whatever values the
     * record carries, including its id.
     */
    public void createContractCompany(ContractCompanyRecord record) {
        franchiseCtx.batchInsert(record).execute();
    }
}
