/*
 * Livret named "Livret Jeune"; the solde constructor fixes rate 2.5, minimum deposit 10, ceiling
 * 1600.
 */
package TP1;

import javax.persistence.Entity;

@Entity
public class LivretJeune extends Livret{
    
    public LivretJeune() {
        this.setNom("Livret Jeune");
    }
    
    public LivretJeune(int solde) {
        super(solde, 2.5, 10, 1600);
        this.setNom("Livret Jeune");
    }
}
