/*
 * Message-driven bean listening on the jms/NouveauCompteJMS topic. An object message carrying a
 * Client is recorded as a Connexions row holding the client id and this server's IP address, the
 * same row addConnexion in the manager bean writes. A text message is only printed, and a null
 * message is reported.
 */
package TP1;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Durable subscription with a fixed client id and subscription name, so messages published while
 * the bean is stopped are delivered once it reconnects.
 */
@MessageDriven(mappedName = "jms/NouveauCompteJMS", activationConfig =  {
        @ActivationConfigProperty(propertyName = "acknowledgeMode", propertyValue = "Auto-acknowledge"),
        @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
        @ActivationConfigProperty(propertyName = "subscriptionDurability", propertyValue = "Durable"),
        @ActivationConfigProperty(propertyName = "clientId", propertyValue = "NouveauCompteJMSBean"),
        @ActivationConfigProperty(propertyName = "subscriptionName", propertyValue = "NouveauCompteJMSBean")
})
public class NouveauCompteJMSBean implements MessageListener {
   
    @PersistenceContext
    private EntityManager em;


    @Override
    public void onMessage(Message msg) {
      if (msg == null) {
         System.out.println("Message: message null ");
      } 
      else if (msg instanceof ObjectMessage) {
          Client client = null;
          try {
              // The message payload must be a Client for this cast to succeed.
              client = (Client) ((ObjectMessage) msg).getObject();
              InetAddress Ip = null;
              try {
                  // Resolves the address of the host running this bean, not the host of the
                  // sender.
                  Ip = InetAddress.getLocalHost();
              } catch (UnknownHostException ex) {
                  Logger.getLogger(NouveauCompteJMSBean.class.getName()).log(Level.SEVERE, null, ex);
                  // If the local address cannot be resolved, nothing is persisted for this
                  // message.
                  return;
              }
              int id = client.getId();
              Connexions conn = new Connexions(id,Ip.getHostAddress());
              // Runs inside the container-managed transaction of onMessage, so the row is
              // committed when the message is handled.
              em.persist(conn);
              System.out.println("JMS client: Connexion Ajoutée ======> ");
          } catch (JMSException ex) {
              Logger.getLogger(NouveauCompteJMSBean.class.getName()).log(Level.SEVERE, null, ex);
          }
      } 
      else if (msg instanceof TextMessage) {
              String m = null;
                try {
                    // If reading the text fails, m stays null and "null" is printed below.
                    m = ((TextMessage) msg).getText();
                } catch (JMSException ex) {
                    Logger.getLogger(NouveauCompteJMSBean.class.getName()).log(Level.SEVERE, null, ex);
                }
         System.out.println("JMS client: received message ======> " + m);
      }  
   }
    
   // Persists any entity through this bean's persistence context.
   public void persist(Object object) {
        em.persist(object);
      }
}
