package com.tortebex.itaf.main;

/**
 * The one driver of the process and the report of its current run. No browser is started.
 */
public class ITAFWebDriver {

	private static final ITAFWebDriver instance = new ITAFWebDriver();

	private final Report report = new Report();

	private ITAFWebDriver() {
	}

	public static ITAFWebDriver getInstance() {
		return instance;
	}

	public Report getReport() {
		return report;
	}

	/**
	 * Keeps the message and status it is given.
	 */
	public static class Report {

		private String message;
		private String status;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
