/*
 * Describes a method's or constructor's signature: parameters, return type, and constructor,
 * override and overload flags.
 */
package com.daltelin.core.metadata;

/**
 * Defines a method or constructor.
 */
public interface IMethodInfo extends IMemberInfo {
	public IParameterInfo[] getParameters();
	public IReturnValueInfo getReturnType();
	public boolean isConstructor();
	public boolean isOverride();
	public boolean isOverload();
}
