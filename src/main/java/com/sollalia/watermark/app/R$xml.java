/*
 * Holds int identifiers for four XML resources, including backup, file-path and network security
 * rules.
 */
package com.sollalia.watermark.app;

public final class R$xml {
  public static final int backup_rules = 2132082692;

  public static final int data_extraction_rules = 2132082694;

  public static final int file_paths = 2132082695;

  public static final int network_security_config = 2132082698;

  private R$xml() {}
}
