/*
 * Shares one Spring context and one DSLContext across all test classes, built on first use from
 * the example configuration, and offers rows to reset a table to fixed contents before each
 * scenario.
 */
package com.jz.jar.franchise;

import com.jz.jar.franchise.example.FranchiseExample;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 测试基类: 使用示例的 Spring 配置连接 db/mariadb.sh 启动的 MariaDB
 */
public abstract class FranchiseTestBase {
	private static AnnotationConfigApplicationContext context;
	protected static DSLContext db;

	@BeforeAll
	static void startContext() {
		// The static fields outlive a single test class in the same JVM, so the context and its
		// connection pool are built once. No test closes the context, so the shutdown hook closes
		// it at JVM exit.
		if (context == null) {
			context = new AnnotationConfigApplicationContext(FranchiseExample.class);
			context.registerShutdownHook();
			db = context.getBean(DSLContext.class);
		}
	}

	protected static <T> T bean(Class<T> type) {
		return context.getBean(type);
	}

	/** 清空表, 再插入给定的行 */
	protected static void rows(String table, String... values) {
		// Each value string is spliced into the SQL as is, so it must list every column of the
		// table in table order; with no values the table is simply left empty.
		db.truncate(DSL.table(table)).execute();
		for (String value : values) {
			db.execute("insert into " + table + " values (" + value + ")");
		}
	}
}
