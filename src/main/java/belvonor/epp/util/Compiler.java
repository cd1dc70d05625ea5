package belvonor.epp.util;

import java.io.InputStream;
import java.util.Scanner;

import belvonor.epp.model.Classe;
import belvonor.epp.model.Namespace;
import belvonor.epp.model.Propriedade;

/**
 * Classe responsável por compilar a linguagem EPP
 */
public class Compiler 
{

	/**
	 * Compila uma linguagem EPP recebida por parâmetro através do InputStream
	 * 
	 * @param input linguagem EPP, recebida com um InputStream
	 * 
	 * @return o objeto Namespace correspondente a linguagem EPP informada
	 */
    public Namespace compiler(InputStream input)
    {
        // Tokens are split on whitespace, so the colon must stand alone: "nome : String", not
        // "nome: String".
        Scanner sc = new Scanner(input).useDelimiter("\\s+");
        
        // Grammar: an optional "namespace <nome>", then blocks "class <Nome>" holding "<nome> :
        // <tipo> [#tags...]", each block closed by "end", then a final "end". Without the
        // namespace header the name stays null.
        Namespace namespace = new Namespace();
        // Running out of tokens, as with empty input or a missing "end", throws
        // NoSuchElementException from Scanner.
        String token = sc.next();
        
        if( token.equals("namespace") )
        {
            namespace.setNome(sc.next());
            token = sc.next();
        }
        
        while( ! token.equals("end") )
        {
            Classe klass = new Classe();
            
            if(token.equals("class"))
            {
                klass.setNome(sc.next());
                token = sc.next();
                // A property named "end" would close the class, so "end" cannot be used as a name.
                while( ! token.equals("end") )
                {
                    Propriedade property = new Propriedade();
                    property.setNome(token);
                    // That token is not checked, so any word there is accepted.
                    sc.next(); //ignora o separador ":"
                    token = sc.next();
                    property.setTipo(token);
                    token = sc.next();
                    // Tags are the tokens that start with "#", stored with the "#".
                    while( token.startsWith("#") ){
                        property.addTag(token);
                        token = sc.next();
                    }
                    klass.addPropriedade(property);
                }
                token = sc.next();
            }
            else
            {
                // Only "class" or "end" may appear at the top level.
                throw new RuntimeException(String.format("token inesperado: %s", token));
            }
            
            namespace.getClasses().add(klass);
        }
        
        return namespace;
    }
}
