/*
 * Empty abstract base type in the tos package, with no members.
 */
package com.volcengine.tos;

public abstract class TosObject {
}
