/*
 * Fetches a school's contract terms header by term id, along with the ordered clauses for that
 * term from a separate detail table. Both queries key on the same pair of school id and term id.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ContractTerms;
import com.jz.jooq.franchise.tables.ContractTermsDetail;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ContractTermsRepository extends FranchiseBaseRepository {
    private static final ContractTerms CT = Tables.CONTRACT_TERMS;
    private static final ContractTermsDetail CTD = Tables.CONTRACT_TERMS_DETAIL;

    /**
     * Returns the full header row, or null if the school has no term with this id.
     */
    public com.jz.jooq.franchise.tables.pojos.ContractTerms getTerm(String schoolId, String termId) {
        return franchiseCtx.selectFrom(CT)
                .where(CT.SCHOOL_ID.eq(schoolId).and(CT.TERM_ID.eq(termId)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ContractTerms.class);
    }

    /**
     * Only TITLE and CONTENT are selected, so the other fields of each detail POJO stay unset.
     * Rows come back in ascending SEQ order, which fixes the order of the clauses.
     */
    public List<com.jz.jooq.franchise.tables.pojos.ContractTermsDetail> getDetails(String schoolId, String termId) {
        return franchiseCtx.select(CTD.TITLE, CTD.CONTENT)
                .from(CTD)
                .where(CTD.SCHOOL_ID.eq(schoolId).and(CTD.TERM_ID.eq(termId)))
                .orderBy(CTD.SEQ.asc())
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ContractTermsDetail.class);
    }
}
