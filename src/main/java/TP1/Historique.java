/*
 * Persisted record of one account operation: debtor and creditor account ids, amount, a nature
 * label and a timestamp. The four-argument constructor stamps the current time and is what
 * addHistorique uses before persisting. The named query Historique.findAll returns every row, and
 * getDateOperation turns the stored timestamp into day-level text for display.
 */
package TP1;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@NamedQuery(
            name="Historique.findAll",
            query="SELECT c FROM Historique c"
           )
public class Historique implements Serializable {
    private static long serialVersionUID = 1L;
    
    /**
     * Assigned by the persistence provider at persist; it stays 0 on a new object until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    private int idDebiteur;
    private int idCrediteur;
    private int montantVirement;
    private String nature;
    /**
     * Stored as a full date and time, even though the getter shows only the day.
     */
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date dateOperation;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static void setSerialVersionUID(long aSerialVersionUID) {
        serialVersionUID = aSerialVersionUID;
    }

    /**
     * @return the nature
     */
    public String getNature() {
        return nature;
    }

    /**
     * @param nature the nature to set
     */
    public void setNature(String nature) {
        this.nature = nature;
    }

    
    /**
     * No-argument form for the persistence provider; dateOperation stays null until it is loaded
     * or set.
     */
    public Historique(){}
    /**
     * @return the dateOperation
     */
    public String getDateOperation() {
        // Pattern gives two-digit day and month and a four-digit year, slash-separated, so the
        // time of day is dropped.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(dateOperation);
    }

    /**
     * @param dateOperation the dateOperation to set
     */
    public void setDateOperation(Date dateOperation) {
        this.dateOperation = dateOperation;
    }
    
    
    public Historique(int idDebiteur, int idCrediteur, int montantVirement, String nature) {
        // The time is taken when the object is built, not when it is persisted.
        this.dateOperation = new java.util.Date();
        this.idDebiteur = idDebiteur;
        this.idCrediteur = idCrediteur;
        // Whole units as an int, matching the int amounts the manager bean passes.
        this.montantVirement = montantVirement;
        this.nature = nature;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Shows only the id, so two records with the same id print the same.
        return "TP1.Historique[id=" + getId() + "]";
    }

    /**
     * @return the idDebiteur
     */
    public int getIdDebiteur() {
        return idDebiteur;
    }

    /**
     * @param idDebiteur the idDebiteur to set
     */
    public void setIdDebiteur(int idDebiteur) {
        this.idDebiteur = idDebiteur;
    }

    /**
     * @return the idCrediteur
     */
    public int getIdCrediteur() {
        return idCrediteur;
    }

    /**
     * @param idCrediteur the idCrediteur to set
     */
    public void setIdCrediteur(int idCrediteur) {
        this.idCrediteur = idCrediteur;
    }

    /**
     * @return the montantVirement
     */
    public int getMontantVirement() {
        return montantVirement;
    }

    /**
     * @param montantVirement the montantVirement to set
     */
    public void setMontantVirement(int montantVirement) {
        this.montantVirement = montantVirement;
    }
}
