/*
 * Enumerates contract parent-signing states, each paired with a fixed integer code.
 */
package com.jz.jar.franchise.enums;

/**
 * 合同家长签字状态 (contract.parent_sign_status)
 */
public enum ContractParentSignStatus {
	waitSignAffect(1); // 等待家长签字生效

	public final int code;

	ContractParentSignStatus(int code) {
		this.code = code;
	}
}
