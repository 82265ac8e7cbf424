/*
 * Concrete BaseTracer subclass; its constructor only forwards the table name to super.
 */
package com.alterel.report;

public class BaseTracerImpl extends BaseTracer {

	public BaseTracerImpl(String table_name) {
		super(table_name);
	}
}
