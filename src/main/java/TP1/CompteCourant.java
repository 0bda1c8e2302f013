/*
 * Persisted current-account subtype of CompteBancaire that adds an overdraft allowance; both
 * constructors name it "Compte Courant".
 */
package TP1;

import javax.persistence.Entity;

@Entity
public class CompteCourant extends CompteBancaire {

    /**
     * Retrait lets the balance go down to minus this amount.
     */
    private double maxDecourt;

    public CompteCourant() {
        this.setNom("Compte Courant");
    }

    public CompteCourant(int solde, double max) {
        super(solde);
        this.maxDecourt = max;
        this.setNom("Compte Courant");
    }

    public double getMaxDecourt() {
        return maxDecourt;
    }

    public void setMaxDecourt(double maxDecourt) {
        this.maxDecourt = maxDecourt;
    }
    
}
