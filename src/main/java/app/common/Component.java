/*
 * A base for disposal policies, which holds the kind given by the subclass and returns the policy
 * that the subclass builds.
 */
package app.common;

/**
 * Instabug's DisposalPolicy: says what may be disposed of under which retention contract
 * (getPolicy: max age, max size, or everything).
 */
public abstract class Component {

  /** The policy's kind as the subclass gives it (1 for file policies). */
  public final int kind;

  public Component(int kind) {
    this.kind = kind;
  }

  public abstract com.instabug.library.l.b.i.a getPolicy();
}
