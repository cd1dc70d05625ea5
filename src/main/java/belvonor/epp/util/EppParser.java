/*
 * Writes a Namespace back as text in the form Compiler reads. The output has a namespace header,
 * then each class as class Name followed by one name : type tags line per property and end, then a
 * closing end.
 */
package belvonor.epp.util;

import java.io.OutputStream;
import java.io.PrintStream;

import belvonor.epp.model.Classe;
import belvonor.epp.model.Namespace;
import belvonor.epp.model.Propriedade;

public class EppParser
{
    public void toStream(Namespace namespace, OutputStream output)
    {
        // Sorting reorders the caller's namespace, not just the output.
        Epp.ordenar(namespace);
        PrintStream out = new PrintStream(output);
        out.print("namespace ");
        out.println(namespace.getNome());
        for(Classe classe : namespace.getClasses())
        {
            dump(classe, output);
        }
        
        out.print("\nend");
    }
    
    public void dump(Classe classe, OutputStream output)
    {
        PrintStream out = new PrintStream(output);
        // For class Pessoa with nome : String #req, this writes a newline, a tab and class Pessoa.
        // Then comes a line of two tabs and nome : String #req with a trailing space, then a tab
        // and end.
        out.print("\n\tclass ");
        out.print(classe.getNome());
        
        for(Propriedade p : classe.getPropriedades())
        {
            out.print("\n");
            dump(p, output);
        }
        
        out.print("\n\tend\n");
    }
    
    public void dump(Propriedade propriedade, OutputStream output)
    {
        PrintStream out = new PrintStream(output);
        out.print("\t\t");
        out.print(propriedade.getNome());
        out.print(" : ");
        out.print(propriedade.getTipo());
        out.print(" ");
        
        for(String tag: propriedade.getTags())
        {
            out.print(tag);
            out.print(" ");
        }
    }
}
