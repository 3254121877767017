/*
 * Reads the adviser stored in the PARENT_SCHOOL table for a puid and school id pair, using the
 * franchiseCtx jOOQ context inherited from FranchiseBaseRepository.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ParentSchool;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class ParentSchoolRepository extends FranchiseBaseRepository{
    
    private final static ParentSchool PS= Tables.PARENT_SCHOOL;

    /**
     * Both keys must match exactly; yields null when no row exists, and the adviser of any one
     * matching row if the pair appears more than once.
     */
    public String getAdviser(String puid, String schoolId) {
        return franchiseCtx.select(PS.ADVISER)
                .from(PS)
                .where(PS.PUID.eq(puid).and(PS.SCHOOL_ID.eq(schoolId)))
                .fetchAnyInto(String.class);
    }
}
