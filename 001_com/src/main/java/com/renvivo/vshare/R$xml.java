/*
 * Static int xml resource ids, non-final and rising with the sorted names, in a class that can't
 * be instantiated.
 */
package com.renvivo.vshare;

public final class R$xml {
  public static int backup_rules=2132148227;

  public static int data_extraction_rules=2132148231;

  public static int file_paths=2132148233;

  public static int network_security_config=2132148242;

  private R$xml() {
  }
}
