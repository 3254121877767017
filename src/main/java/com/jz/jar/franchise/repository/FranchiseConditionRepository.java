/*
 * Mixin for repositories that builds one jOOQ condition matching rows whose school field and id
 * field fall within any of the given school-to-ids groups.
 */
package com.jz.jar.franchise.repository;

import java.util.Collection;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.impl.DSL;

public interface FranchiseConditionRepository<R extends Record> {

	/**
	 * (school = key AND id IN values) OR ... ; 空 map 不匹配任何记录
	 */
	default <T> Condition getOrWhereCondition(TableField<R, String> schoolField, TableField<R, T> idField, Map<String, Collection<T>> school2Ids) {
		// Starting from false keeps each OR neutral, so only the groups added below can match.
		Condition condition = DSL.falseCondition();
		for (Map.Entry<String, Collection<T>> entry : school2Ids.entrySet()) {
			// For example, {"s1": [1, 2]} yields false OR (school = 's1' AND id IN (1, 2)).
			condition = condition.or(schoolField.eq(entry.getKey()).and(idField.in(entry.getValue())));
		}
		return condition;
	}
}
